/*
 * Pairs a string key with a string value as immutable data.
 */
package app.analytics

data class Param(
    val key: String,
    val value: String,
)
