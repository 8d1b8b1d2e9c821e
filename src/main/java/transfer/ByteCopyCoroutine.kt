/*
 * Drives a byte copy between channels as a resumable coroutine body with a progress callback.
 * invoke passes the writer to create, which stores it on a fresh instance, and then starts
 * invokeSuspend. Every value the loop needs after a suspension lives in a field: the buffer, the
 * counts, the pool, the source and the handler. stage names the point to resume at.
 */
package transfer

import com.google.android.gms.internal.play_billing.q0_2

import e9.f

import g9.z_2

import io.ktor.utils.io.o_2
import io.ktor.utils.io.s_2
import io.ktor.utils.io.w_2

import k9.c_2

import m9.i_2

import t9.d_2
import t9.e_2

class ByteCopyCoroutine(
    val limit: Long?,
    val input: s_2,
    val handler: e_2,
    completion: c_2?
) : i_2(2, completion), d_2 {
    /**
     * Copies [input] into the writer channel chunk by chunk through a pooled buffer and
     * reports the bytes copied so far, together with the expected total, to [handler].
     * The pooled buffer is returned when the copy ends or fails.
     */
    override fun invokeSuspend(p0: Any?): Any? {
        val suspended = l9.a_2.COROUTINE_SUSPENDED
        val resumedFrom = stage
        val pool: f
        val instance: Any?
        // 0: check the source, 1: a read has finished, 2: a write has finished, -1: done
        var step: Int
        var outcome: Any? = p0
        when (resumedFrom) {
            0 -> {
                q0_2.i0(p0)
                pool = e9.b_2.a
                instance = pool.j()
                // The main try has not started yet, so a failure here hands the borrowed instance
                // straight back to the pool.
                try {
                    buffer = instance as ByteArray
                    // A null limit becomes -1, and that is the total the handler receives.
                    total = limit ?: -1L
                } catch (e: Throwable) {
                    pool.D(instance)
                    throw e
                }
                bufferPool = pool
                spilledValue = instance
                source = input
                transform = handler
                copied = 0L
                step = 0
            }

            // A resume at stage 1 (read done) continues at step 1 and stage 2 (write done) at step
            // 2. Stage 3 (report done) goes back to step 0 for the next read. Stage 4 (final
            // report done) goes to -1, which leaves the loop.
            1, 2, 3, 4 -> {
                pool = bufferPool as f
                instance = spilledValue
                step = when (resumedFrom) {
                    1 -> 1
                    2 -> 2
                    3 -> 0
                    else -> -1
                }
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        try {
            // The first run already passed p0 to q0_2.i0 above, so only a resume does it here.
            if (resumedFrom != 0) {
                q0_2.i0(p0)
            }
            loop@ while (true) {
                when (step) {
                    0 -> {
                        val readChannel = source as o_2
                        // When p() is true, the copy ends: the cause from o() goes to the writer,
                        // and the loop breaks.
                        if (readChannel.p()) {
                            val cause = readChannel.o()
                            (writer as w_2).x.i(cause)
                            // Report once even when nothing was copied
                            if (cause == null && copied == 0L) {
                                val listener = transform as e_2
                                // The fields are cleared before the last report so nothing is held
                                // past it. Stage 4 makes a resume leave the loop at once.
                                writer = null
                                source = null
                                transform = null
                                buffer = null
                                stage = 4
                                if (listener.invoke(copied, total, this) === suspended) {
                                    return suspended
                                }
                            }
                            break@loop
                        }
                        val bytes = buffer as ByteArray
                        stage = 1
                        // outcome starts as p0, so after a suspended read the resumed value
                        // reaches step 1 the same way a direct result does.
                        outcome = readChannel.v(bytes, 0, bytes.size, this)
                        if (outcome === suspended) {
                            return suspended
                        }
                        step = 1
                    }

                    1 -> {
                        // For example, a read of 4096 is kept in chunkSize so step 2 can add it
                        // after the write resumes. With 8192 copied before, the handler then gets
                        // 12288 and the total.
                        val read = (outcome as Number).toInt()
                        chunkSize = read
                        stage = 2
                        if ((writer as w_2).x.Q(buffer as ByteArray, read, this) === suspended) {
                            return suspended
                        }
                        step = 2
                    }

                    2 -> {
                        copied += chunkSize
                        stage = 3
                        if ((transform as e_2).invoke(copied, total, this) === suspended) {
                            return suspended
                        }
                        step = 0
                    }

                    else -> break@loop
                }
            }
        } catch (e: Throwable) {
            // The instance is handed back only when the body finishes or throws. A suspended
            // return keeps it borrowed for the resume.
            pool.D(instance)
            throw e
        }
        pool.D(instance)
        return z_2.a
    }

    /**
     * Holds the same pooled instance as buffer, untyped, so it can be handed back to the pool
     * after any resume.
     */
    var spilledValue: Any? = null
    var buffer: ByteArray? = null
    var total: Long = 0
    var copied: Long = 0
    var chunkSize: Int = 0
    var stage: Int = 0
    /**
     * Set only by create, from the first argument of invoke, and cleared before the final report.
     */
    var writer: Any? = null
    var bufferPool: Any? = null
    var source: s_2? = null
    var transform: e_2? = null

    override fun create(value: Any?, completion: c_2): c_2 {
        return ByteCopyCoroutine(limit, input, handler, completion).apply {
            writer = value
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as w_2, p2 as c_2) as ByteCopyCoroutine).invokeSuspend(
        z_2.a)
}
