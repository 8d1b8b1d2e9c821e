package app.channel

import io.ktor.utils.io.ByteBufferChannel
import kotlinx.coroutines.CoroutineScope
import packets.ByteReadPacket

class ChannelDrainer(
    private val channel: ByteBufferChannel,
    private val block: ByteReadPacket,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Sends a copy of the packet; the original is left unread.
        channel.writePacket(block.copy())
    }
}
