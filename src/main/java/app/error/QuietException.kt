package app.error

/**
 * Throwable whose [kind] decides whether a stack trace is captured: only kind 1 and
 * kinds outside 0..5 record one.
 */
class QuietException : Throwable {

    val kind: Int

    constructor(message: String) : this(message, 1)

    constructor(message: String, kind: Int) : super(message) {
        this.kind = kind
        // The superclass constructor runs before the kind is set, so capture again now that it is known.
        fillInStackTrace()
    }

    override fun fillInStackTrace(): Throwable =
        when (kind) {
            // While the superclass constructor runs, kind still reads 0, so that first capture is
            // skipped for every kind.
            0, 2, 3, 4, 5 ->
                synchronized(this) { this }
            else -> super.fillInStackTrace()
        }
}
