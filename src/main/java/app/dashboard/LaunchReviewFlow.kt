/*
 * Completion listener for a ReviewManager review request: once the request task finishes, it
 * starts the in-app review flow with the returned ReviewInfo, and does nothing when the task
 * failed.
 */
package app.dashboard

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/** Launches the in-app review flow once the review request (requestReviewFlow) has succeeded. */
class LaunchReviewFlow(
    private val reviewManager: ReviewManager,
    private val context: Context,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // Throws ClassCastException unless context is an Activity.
            reviewManager.launchReviewFlow(context as Activity, task.result)
        }
    }
}
