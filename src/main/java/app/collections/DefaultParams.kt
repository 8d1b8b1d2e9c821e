package app.collections

import app.analytics.Param

/**
 * The params an analytics event carries when its caller gives none: no params at all, so the
 * event goes out with an empty bundle.
 */
object DefaultParams : List<Param> by emptyList()
