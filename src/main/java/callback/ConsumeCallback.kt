package callback

import com.google.android.gms.tasks.OnSuccessListener

/** A task's success listener that hands the result to [block] (SosPlaybackAction passes kind 12). */
class ConsumeCallback(private val kind: Int, private val block: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        block(result)
    }
}
