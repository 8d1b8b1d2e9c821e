/*
 * Splits one byte stream into two writers. The coroutine block reads the source in chunks of up to
 * 4096 bytes and writes a separate copy of each chunk to both target and channel. A write failure
 * closes all three channels with that error, which ends the loop. Any close cause left on the
 * source is then rethrown, and both writers are closed in the end.
 */
package app.channel

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.core.copy
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.writePacket
import kotlinx.coroutines.CoroutineScope

class ChannelCopier(
    private val source: ByteReadChannel,
    private val target: ByteWriteChannel,
    private val channel: ByteChannel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            // copies each chunk of the source into both writers
            while (!(source as ByteChannel).isClosedForRead &&
                (!(target as ByteChannel).isClosedForWrite || !channel.isClosedForWrite)
            ) {
                (source as ByteChannel).readRemaining(4096L).use { packet ->
                    try {
                        (target as ByteChannel).writePacket(packet.copy())
                        channel.writePacket(packet.copy())
                    } catch (e: Throwable) {
                        (source as ByteChannel).close(e)
                        (target as ByteChannel).close(e)
                        channel.close(e)
                    }
                }
            }
            // Rethrowing sends the source's failure to the outer catch, which closes both writers
            // with it.
            if (source is ByteChannel) {
                val cause = source.closedCause
                if (cause != null) throw cause
            }
        } catch (e: Throwable) {
            (target as ByteChannel).close(e)
            channel.close(e)
        } finally {
            target.close()
            channel.close()
        }
    }
}
