/*
 * Holds five shared pools, each built with D_2(10), and two extension helpers. One helper starts a
 * ByteCopyCoroutine that reads from the receiver channel. The other strips CancellationException
 * wrappers from a throwable.
 */
package transfer

import E9.Z_2

import H6.D_2

import io.ktor.utils.io.p_2
import io.ktor.utils.io.s_2

import java.util.concurrent.CancellationException

import k9.i_2

import t9.e_2

object CoroutineUtils {
    @JvmField
    val copyPool = D_2(10)
    @JvmField
    val bytePool = D_2(10)
    @JvmField
    val charPool = D_2(10)
    @JvmField
    val shortPool = D_2(10)
    @JvmField
    val longPool = D_2(10)

    @JvmStatic
    fun s_2.copyAsync(context: i_2, limit: Long?, transform: e_2): p_2 {
        val newChannel = ByteCopyCoroutine(limit, this, transform, null)
        return o3.a_2.J(
            Z_2.x, context, true, newChannel
        ).y
    }

    @JvmStatic
    fun Throwable.unwrapCancellation(): Throwable {
        var cause: Throwable? = this

        // The loop walks the cause chain while each link is a CancellationException. A CE wrapping
        // a CE wrapping an IOException gives the IOException, and a chain that ends in null gives
        // the receiver.
        while (cause is CancellationException) {
            val next = cause.cause
            if (cause == next) {
                return this // Cycle detected
            }
            cause = next
        }

        return cause ?: this
    }
}
