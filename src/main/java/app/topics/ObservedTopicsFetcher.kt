/*
 * Extends TopicsFetcher so that in mode 1 the built GetTopicsRequest carries the caller's
 * shouldRecordObservation flag. Any other mode uses the base request, which sets no options.
 */
package app.topics

import apicompat.TopicsRequestBuilders

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class ObservedTopicsFetcher(topicsManager: TopicsManager, val mode: Int) : TopicsFetcher(topicsManager) {

    /**
     * Only the observation flag is copied from request; other fields are not read.
     */
    override fun buildRequest(request: TopicsRequest): GetTopicsRequest = when (mode) {
        1 -> {
            TopicsRequestBuilders.asBuilder(TopicsRequestBuilders.createBuilder())
                .setShouldRecordObservation(request.shouldRecordObservation)
                .build()
        }
        else -> super.buildRequest(request)
    }
}
