package serialization

import S8.e_2
import drag.DragEventWrapper
import app.onboarding.ui.l_2
import app.maps.f
import io.ktor.utils.io.s_2
import java.nio.charset.Charset

/**
 * Reads a body as text with the given charset and decodes it with [format].
 */
class TextBodyReader(val format: W9.c_2) {
    val eventWrapper: DragEventWrapper = DragEventWrapper(this, format)

    /**
     * Reads the whole channel as text in [charset] and decodes it for [typeInfo].
     */
    suspend fun read(charset: Charset, typeInfo: Z8.a_2, channel: s_2): Any? {
        val serializer = t3.c_2.H(typeInfo, format.b)
        // The whole channel is read before decoding starts.
        val packet = f.z(channel)

        // Any failure while decoding is rethrown as e_2 with "Illegal input", and the original is
        // kept as the cause.
        try {
            return this.format.b(serializer, l_2.C(packet, charset))
        } catch (e: Throwable) {
            throw e_2("Illegal input", e)
        }
    }
}
