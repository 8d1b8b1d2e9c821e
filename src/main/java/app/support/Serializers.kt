package app.support

import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

/** Serializer look-up by type. */
object Serializers {
    /** The serializer of [type] in [module] (its contextual and polymorphic ones included). */
    fun lookup(module: SerializersModule, type: KType): KSerializer<Any?> = module.serializer(type)
}
