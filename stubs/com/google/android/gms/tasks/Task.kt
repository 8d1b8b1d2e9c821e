// Stand-in for Google Play services Tasks (com.google.android.gms.tasks), which is not served here.
// Minimal: a task that is already complete with a result.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

abstract class Task<T> {
    abstract val isSuccessful: Boolean
    abstract val result: T

    abstract fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T>
    abstract fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T>
}

/** Builds a task that has already succeeded with [result]. */
object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = object : Task<T>() {
        override val isSuccessful = true
        override val result = result
        override fun addOnCompleteListener(listener: OnCompleteListener<T>) = apply { listener.onComplete(this) }
        override fun addOnSuccessListener(listener: OnSuccessListener<T>) = apply { listener.onSuccess(result) }
    }
}
