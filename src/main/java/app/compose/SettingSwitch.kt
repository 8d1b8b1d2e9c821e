package app.compose

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** A settings row's trailing switch. Compiled form: callers pass their composer. */
fun SettingSwitch(modifier: Modifier?, checked: Boolean, onCheckedChange: (Boolean) -> Unit, composer: Composer, changed: Int) {
    val content: @Composable () -> Unit = {
        Switch(checked, onCheckedChange, modifier ?: Modifier)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
