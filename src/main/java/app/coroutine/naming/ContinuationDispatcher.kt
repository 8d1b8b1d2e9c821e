package app.coroutine.naming

import contexts.BaseModel
import contexts.ContextElementBase
import contexts.ContextKey
import contexts.CoroutineContextRef
import contexts.EmptyContext
import contexts.Interceptor
import contexts.InterceptorKey
import dispatching.LimitedDispatcher
import dispatching.LimitedParallelismCheck

/**
 * Stored under InterceptorKey, this element answers lookups for that key and for scoped keys
 * derived from it.
 */
abstract class ContinuationDispatcher : ContextElementBase(InterceptorKey), Interceptor {

    /**
     * Returns `false` for [dispatchers][ContinuationDispatcher] that are unconfined.
     */
    open fun isDispatchNeeded(context: CoroutineContextRef): Boolean = this !is UnconfinedDispatcher

    final override fun get(key: ContextKey): BaseModel? {
        if (key is ScopedKey) {
            // A scoped key matches only if it is this element's key or derives from it. Its cast
            // then decides whether this instance qualifies.
            if (this.key !== key && key.topKey !== this.key) return null
            val element = key.cast(this)
            if (element != null) return element
        } else if (InterceptorKey === key) {
            return this
        }
        return null
    }

    /**
     * Removal mirrors get, so the element is removed only for keys that get answers with a
     * non-null element.
     */
    final override fun minusKey(key: ContextKey): CoroutineContextRef {
        if (key is ScopedKey) {
            return if ((this.key === key || key.topKey === this.key) && key.cast(
                    this
                ) != null
            ) EmptyContext else this
        }
        return if (InterceptorKey === key) EmptyContext else this
    }

    /**
     * Runs [task] for the given execution state.
     *
     * @param state The execution state.
     * @param task  The execution to be triggered.
     */
    abstract fun dispatch(state: CoroutineContextRef, task: Runnable)

    /**
     * Delegates to [dispatch] unless overridden.
     *
     * @param state The execution state.
     * @param task  The execution to be triggered.
     */
    open fun dispatchYield(state: CoroutineContextRef, task: Runnable) = dispatch(state, task)

    /**
     * Checks [parallelism] and returns a [LimitedDispatcher] view of this dispatcher.
     *
     * @param parallelism the parallelism level of the resulting view.
     */
    open fun limitedParallelism(parallelism: Int): ContinuationDispatcher {
        // Parallelism is validated before the view is built.
        LimitedParallelismCheck.check(parallelism)
        return LimitedDispatcher(this, parallelism)
    }

    override fun toString(): String = javaClass.simpleName + "@" + IdentityHelper.hexAddress(this)

    companion object {
        @JvmField
        val Key = ScopedKey(InterceptorKey) {
            if (it is ContinuationDispatcher) it else null
        }
    }
}
