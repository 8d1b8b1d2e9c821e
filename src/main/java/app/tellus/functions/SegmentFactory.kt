/*
 * Exposes a two-argument function reference that reports the name createSegment and builds a j
 * from an id and a previous value, passing 0 third.
 */
package app.tellus.functions

import kotlin.jvm.internal.FunctionReferenceImpl

object SegmentFactory : FunctionReferenceImpl(
    2,
    i_2::class.java,
    "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Long, j?, j> {
    override fun invoke(
        id: Long,
        previous: j?
    ): j {
        return j(id, previous, 0)
    }
}
