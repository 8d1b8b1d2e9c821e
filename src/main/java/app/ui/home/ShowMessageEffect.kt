/*
 * Effect carrying message text; toString labels it ShowMessage.
 */
package app.ui.home

data class ShowMessageEffect(val message: String) : MainEffect() {
    override fun toString(): String = "ShowMessage(message=$message)"
}
