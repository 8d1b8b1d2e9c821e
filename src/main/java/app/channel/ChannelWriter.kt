/*
 * Coroutine block that writes block.copy() into a ByteBufferChannel when invoked; the scope
 * argument is not used.
 */
package app.channel

import io.ktor.utils.io.ByteBufferChannel
import kotlinx.coroutines.CoroutineScope
import packets.ByteReadPacket

class ChannelWriter(
    private val channel: ByteBufferChannel,
    private val block: ByteReadPacket
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        channel.writePacket(block.copy())
    }
}
