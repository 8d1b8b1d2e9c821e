/*
 * Draws one filter-summary chip per lazy-list row. The row index picks an (icon, label) pair from
 * listData, and a LabeledFilterChip is shown selected, padded by the theme's space6 step and
 * tinted with its textOnAccent colour. The tap handler is callback itself in case 1, and otherwise
 * a MapViewModelCallback remembered per view model.
 */
package app.ui.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.earthquake.list.MapViewModelCallback
import app.earthquake.map.MapViewModel
import app.map.util.LabeledFilterChip
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors

/**
 * Item content of the filter summary chips (moved from app/paywall/PaywallListItems.kt cases 1 and
 * else): one selected chip per (icon, label) pair of listData. Case 1 gives every chip the
 * callback; otherwise callback is the MapViewModel and a chip tap runs MapViewModelCallback.
 */
class FilterChipItems(
    @JvmField val listData: List<*>,
    @JvmField val callback: Any?,
    @JvmField val _caseId: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val itemScope = scopeArg as LazyItemScope?
        val a0 = (indexArg as Number).toInt()
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        val dirty = if ((changed and 6) == 0) (if (composer.changed(itemScope)) 4 else 2) or changed else changed
        // The index is compared only when the caller has not already marked it. The row is skipped
        // only when neither scope nor index changed and the composer allows skipping.
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(a0)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return Unit
        }
        // Each element must be a Pair with a Number first (the icon) and a String? second.
        val item = listData[a0] as Pair<*, *>
        // The group key differs by case so the two uses keep separate slot-table groups.
        composer.startReplaceGroup(if (_caseId == 1) 1745655838 else 1590137394)
        composer.startReplaceGroup(-105186886)
        val spacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
        composer.endReplaceGroup()
        val modifier = Modifier.padding(horizontal = spacing.space6.dp)
        val title = item.second as String?
        val iconRes = (item.first as Number).toInt()
        composer.startReplaceGroup(1030502403)
        val colors = composer.consume(LocalThemeColors.colors) as DesignColors
        composer.endReplaceGroup()
        val tint = Color(colors.textOnAccent.toULong())
        val onClick: Function0<*>
        if (_caseId == 1) {
            onClick = callback as Function0<*>
        } else {
            val viewModel = callback as MapViewModel
            composer.startReplaceGroup(-1611267569)
            val viewModelChanged = composer.changedInstance(viewModel)
            var it = composer.rememberedValue()
            // A new MapViewModelCallback is built on first composition or when a different view
            // model instance arrives, so taps reach the current view model.
            if (viewModelChanged || it === Composer.Empty) {
                it = MapViewModelCallback(viewModel)
                composer.updateRememberedValue(it)
            }
            onClick = it as Function0<*>
            composer.endReplaceGroup()
        }
        // A null label shows as an empty string, and the chip is always passed as selected.
        LabeledFilterChip(modifier, title ?: "", true, iconRes, tint, onClick, composer, 384, 0)
        composer.endReplaceGroup()
        return Unit
    }
}
