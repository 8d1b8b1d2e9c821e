/*
 * Wraps a topic list with equality and hashing that ignore order.
 */
package app.topics

import java.util.Objects

class TopicList(val topics: List<TopicItem>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicList) return false
        // The size check comes first because set comparison drops duplicates. For example, [a, a,
        // b] and [a, b, b] still match: both have size 3 and the set {a, b}.
        if (topics.size != other.topics.size) return false
        return topics.toSet() == other.topics.toSet()
    }

    // Order-insensitive, matching equals().
    override fun hashCode(): Int = Objects.hash(topics.toSet())

    override fun toString(): String = "Topics=" + topics
}
