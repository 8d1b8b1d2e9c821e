package app.common

/**
 * A callback that needs no screen state. Kind 16 (the notification map's displayHint, run before
 * an event's detail sheet opens) has nothing to do.
 */
class SimpleCallback(private val kind: Int) : Function0<Unit> {
    override fun invoke() {}
}
