package callback

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

/** A task's failure listener: logs [text] with the failure, then runs [onFailure] (kind 1). */
class ErrorCallback(private val text: String, private val kind: Int, private val onFailure: () -> Unit) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.e(e, text)
        onFailure()
    }
}
