package app.channel

import channels.ChannelExtensions
import io.ktor.utils.io.ByteBufferChannel
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import kotlinx.coroutines.CoroutineScope

class ChannelCopier(
    private val source: ByteReadChannel,
    private val target: ByteWriteChannel,
    private val channel: ByteBufferChannel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Loops while the source is readable and at least one writer is open, reading up to 4096 bytes
     * per chunk.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            // copies each chunk of the source into both writers
            while (!(source as ByteBufferChannel).isClosedForRead &&
                (!(target as ByteBufferChannel).isClosedForWrite || !channel.isClosedForWrite)
            ) {
                (source as ByteBufferChannel).readRemaining(4096L).use { packet ->
                    try {
                        (target as ByteBufferChannel).writePacket(packet.copy())
                        // Each writer gets its own copy, so one write does not use up the other's
                        // bytes.
                        channel.writePacket(packet.copy())
                    } catch (e: Throwable) {
                        (source as ByteBufferChannel).close(e)
                        (target as ByteBufferChannel).close(e)
                        // A failed write closes all three channels with the same cause.
                        channel.close(e)
                    }
                }
            }
            if (coroutineScope is ByteChannel) {
                val cause = (coroutineScope as ByteBufferChannel).closedCause
                if (cause != null) throw cause
            }
        } catch (e: Throwable) {
            (target as ByteBufferChannel).close(e)
            channel.close(e)
        } finally {
            // Both writers are closed here on every path, including normal completion.
            ChannelExtensions.closeChannel(target)
            ChannelExtensions.closeChannel(channel)
        }
    }
}
