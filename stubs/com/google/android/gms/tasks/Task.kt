// Stand-in for Google Play services Tasks (com.google.android.gms.tasks), which is not served here.
// Minimal: a task that is already complete with a result.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

abstract class Task<T> {
    abstract val isSuccessful: Boolean
    abstract val result: T

    abstract fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T>
    abstract fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T>

    /** Runs [listener] on [executor] once the task succeeded. */
    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>): Task<T> =
        addOnSuccessListener { result -> executor.execute { listener.onSuccess(result) } }

    /** Runs [listener] if the task failed; these tasks never fail. */
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = this
}

/** The executors tasks hand their listeners to. */
object TaskExecutors {
    @JvmField
    val MAIN_THREAD: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

/** Builds a task that has already succeeded with [result], or that completes with [tasks]. */
object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = object : Task<T>() {
        override val isSuccessful = true
        override val result = result
        override fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply { listener.onComplete(this) }
        override fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply { listener.onSuccess(result) }
    }

    /** These tasks are complete when made, so the combined one is complete at once too. */
    @JvmStatic
    fun whenAllComplete(tasks: Collection<Task<*>>): Task<List<Task<*>>> = forResult(tasks.toList())
}
