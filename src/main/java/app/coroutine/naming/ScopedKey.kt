package app.coroutine.naming

import contexts.BaseModel
import contexts.ContextKey

/**
 * topKey is never itself a ScopedKey, since nested keys copy their base's top.
 */
class ScopedKey(baseKey: ContextKey, @JvmField val cast: (BaseModel) -> BaseModel?) : ContextKey {
    // The outermost key this one was derived from
    @JvmField val topKey: ContextKey = if (baseKey is ScopedKey) baseKey.topKey else baseKey
}
