package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerFactory {
    const val ZERO = 0

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Runs once, on first access to the object.
     */
    init {
        // A failure while building the main-looper holder is swallowed; the result is not kept.
        runCatching { ActionRunnerHolder(createHandler(Looper.getMainLooper())) }.getOrNull()
    }

    /**
     * Builds an asynchronous [Handler] for the given looper, falling back to a plain one when
     * the asynchronous constructor is missing.
     */
    @JvmStatic
    fun createHandler(looper: Looper): Handler =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Reflection failures on this path are not caught and reach the caller.
            val createAsync = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java,
            )
            // The receiver is null because createAsync is static.
            createAsync.invoke(null, looper) as Handler
        } else {
            try {
                val ctor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType,
                )
                // Passing true makes the handler's messages asynchronous.
                ctor.newInstance(looper, null, true)
            } catch (_: NoSuchMethodException) {
                // This handler's messages are synchronous.
                Handler(looper)
            }
        }
}
