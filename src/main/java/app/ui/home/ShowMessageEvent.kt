/*
 * Event carrying message text; MainViewModel turns it into ShowMessageEffect.
 */
package app.ui.home

data class ShowMessageEvent(val message: String) : MainEvent() {
    override fun toString(): String = "ShowMessage(message=$message)"
}
