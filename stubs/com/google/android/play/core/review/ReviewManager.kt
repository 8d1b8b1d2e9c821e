// Stand-in for Play Core in-app review (com.google.android.play.core.review), which is not served here.
// There is no store sheet: the review flow completes at once and is counted.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ReviewInfo internal constructor()

class ReviewManager internal constructor() {
    /** How many review flows were launched in this process. */
    var launchedFlows = 0
        private set

    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Unit> {
        launchedFlows++
        return Tasks.forResult(Unit)
    }
}

object ReviewManagerFactory {
    private val manager = ReviewManager()

    @JvmStatic
    fun create(context: Context): ReviewManager = manager
}
