package app.navigation2

/**
 * A place the nav host registers under [route]. A nested route is a section of its own (a nested
 * graph): the activity opens it over the start destination, keeping one copy of it and its saved
 * state.
 */
open class NavRoute(val route: String, val isNested: Boolean = false)

/**
 * A destination inside a route group. [path] is the pattern the nav host registers, with one
 * `{name}` placeholder per argument.
 */
class RoutePath(val path: String)
