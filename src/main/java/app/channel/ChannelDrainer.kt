/*
 * Coroutine block that writes a copy of a fixed packet into a byte channel, leaving the original
 * packet unread so it can be written again.
 */
package app.channel

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.core.copy
import io.ktor.utils.io.writePacket
import kotlinx.coroutines.CoroutineScope
import io.ktor.utils.io.core.ByteReadPacket

class ChannelDrainer(
    private val channel: ByteChannel,
    private val block: ByteReadPacket,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        channel.writePacket(block.copy())
    }
}
