package app.navigation2

import android.net.Uri

/**
 * A request to open [path] with arguments: [argument] fills the path's first `{name}` placeholder
 * and [secondArgument] the second one (URI-encoded); an argument without a placeholder is not
 * passed on. Escapes already in an argument are kept (an event's detailsUrl comes with '/' and '?'
 * escaped for a route), so the nav host's one decoding gives the plain value.
 */
class NavigationRequest(
    val argument: String,
    val secondArgument: Any,
    val path: String
) : NavRoute(fill(path, listOf(argument, secondArgument)))

private val placeholder = Regex("\\{[^}]*\\}")

private fun fill(path: String, arguments: List<Any>): String {
    var index = 0
    return placeholder.replace(path) { match ->
        if (index < arguments.size) Uri.encode(arguments[index++].toString(), "%") else match.value
    }
}
