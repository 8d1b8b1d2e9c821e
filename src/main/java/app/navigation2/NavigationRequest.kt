package app.navigation2

import android.net.Uri

/**
 * A request to open [path] with arguments: [argument] fills the path's first `{name}` placeholder
 * and [secondArgument] the second one (URI-encoded); an argument without a placeholder is not
 * passed on.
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
        if (index < arguments.size) Uri.encode(arguments[index++].toString()) else match.value
    }
}
