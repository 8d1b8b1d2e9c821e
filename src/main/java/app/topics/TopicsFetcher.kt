/*
 * Fetches topics from the platform TopicsManager as a suspending call. buildRequest makes the
 * GetTopicsRequest and may be overridden by subclasses. getTopics then runs with a
 * DispatchingExecutor and a TopicsCallback bound to the suspended continuation. The response's
 * topics are copied into a TopicList of TopicItem values.
 */
package app.topics

import apicompat.TopicsRequestBuilders
import callback.TopicsCallback
import app.executor.DispatchingExecutor

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsFetcher(val mTopicsManager: TopicsManager) {

    /**
     * The default ignores request and builds a request with no options set.
     */
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest =
        TopicsRequestBuilders.asBuilder(TopicsRequestBuilders.createBuilder()).build()

    open suspend fun fetchTopics(request: TopicsRequest): TopicList {

        val topicsRequest = buildRequest(request)

        // Suspends until TopicsCallback resumes cont with the response.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { cont ->

            mTopicsManager.getTopics(
                topicsRequest,
                DispatchingExecutor(0),
                TopicsCallback(cont)
            )
        }

        // Each platform topic keeps only its id, taxonomy version and model version, in the
        // response's order.
        return TopicList(
            response.topics.map { topic ->
                TopicItem(
                    topic.getTopicId(),
                    topic.getTaxonomyVersion(),
                    topic.getModelVersion()
                )
            }
        )
    }
}
