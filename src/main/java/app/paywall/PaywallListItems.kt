/*
 * Supplies the per-item content for three lazy lists, and _caseId picks which list is drawn. Case
 * 0 draws a WeatherItems.ItemCard for each WeatherModel in listData. The other two cases draw a
 * ChipComposables.LabelChip from a Pair whose first element is a number and whose second is the
 * label. Each call takes a scope, an index, a composer and a changed mask, and builds a dirty mask
 * from them. It then either calls composer.L() or reads listData at that index and draws. callback
 * is cast per case: to t9.b_2, to Function0, or to MapViewModel, which is wrapped in a
 * MapViewModelCallback.
 */
package app.paywall

import app.earthquake.list.MapViewModelCallback
import app.earthquake.map.MapViewModel
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.ui.chips.ChipComposables
import weather.model.WeatherModel
import app.weather.ui.WeatherItems
import kotlin.jvm.functions.Function0

// Item content lambdas for lazy lists; _caseId selects which list is drawn.
class PaywallListItems(
    @JvmField val listData: List<*>,
    @JvmField val callback: Any,
    @JvmField val _caseId: Int
) : kotlin.jvm.internal.Lambda<Any?>(4), t9.f {

    /**
     * Every branch returns Unit. listData must have an element at indexArg of the type that branch
     * casts to, or the index or the cast throws.
     */
    override fun e(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (_caseId) {
            0 -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.a_2?
                val a0 = (indexArg as Number).toInt()
                val composer = composerArg as Q.q_2
                val changed = (changedArg as Number).toInt()
                // When changed has any of bits 6 set, it is kept as given. Otherwise
                // composer.f(itemScope) picks 4 or 2, which is ORed in. For example, changed 0
                // with f false gives dirty 2.
                var dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                if ((changed and 0x30) == 0) {
                    // The index bits 0x30 follow the same rule, adding 32 or 16 from
                    // composer.d(a0). Starting from dirty 2 with d false, dirty becomes 18.
                    dirty = dirty or (if (composer.d(a0)) 32 else 16)
                }
                // 0x93 is 147, so the masked value equals 146 only when bits 2, 16 and 128 are set
                // and bit 1 is clear. Dirty 18 fails the test, so the card is drawn. composer.x()
                // is only consulted after the mask test passes.
                if ((dirty and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val weather = listData[a0] as WeatherModel?
                    composer.R(12582812)
                    // Only the index bits, dirty and 0x70, are passed on as the card's changed
                    // mask.
                    WeatherItems.ItemCard(weather, a0, callback as t9.b_2, composer, dirty and 0x70)
                    composer.p(false)
                }
                return Unit
            }
            1 -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.a_2?
                val a0 = (indexArg as Number).toInt()
                val composer = composerArg as Q.q_2
                val changed = (changedArg as Number).toInt()
                val dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                // Uses the same mask test as case 0, but the index bits are folded in inline and
                // not kept, so none of them are passed to the chip.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(a0)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val item = listData[a0] as Pair<*, *>
                    composer.R(1745655838)
                    composer.R(-105186886)
                    val spacing = composer.k(LocalThemeColors.spacing) as DesignSpacing
                    composer.p(false)
                    val space = spacing.space6
                    val modifier = androidx.compose.foundation.layout.a_2.h(c0.j.a, space, 0.0f, 2)
                    val title = item.second as String?
                    val testTag = (item.first as Number).toInt()
                    composer.R(1030502403)
                    val colors = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    val textColor = colors.textOnAccent
                    // The label comes from the pair's second element and the color from
                    // textOnAccent. callback is passed through unchanged as the click action.
                    ChipComposables.LabelChip(modifier, title, true, testTag, j0.u_2(textColor), callback as Function0<*>, composer, 384, 0)
                    composer.p(false)
                }
                return Unit
            }
            else -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.a_2?
                val a0 = (indexArg as Number).toInt()
                val composer = composerArg as Q.q_2
                val changed = (changedArg as Number).toInt()
                val viewModel = callback as MapViewModel
                val dirty = if ((changed and 6) == 0) (if (composer.f(itemScope)) 4 else 2) or changed else changed
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.d(a0)) 32 else 16) else dirty) and 0x93) == 146 && composer.x()) {
                    composer.L()
                } else {
                    val item = listData[a0] as Pair<*, *>
                    composer.R(1590137394)
                    composer.R(-105186886)
                    val spacing = composer.k(LocalThemeColors.spacing) as DesignSpacing
                    composer.p(false)
                    val space = spacing.space6
                    val modifier = androidx.compose.foundation.layout.a_2.h(c0.j.a, space, 0.0f, 2)
                    val tagText = item.second as String?
                    val tagValue = (item.first as Number).toInt()
                    composer.R(1030502403)
                    val colors = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    val textColor = colors.textOnAccent
                    // Boxed as Int? before the call, whereas case 1 passes the same value unboxed.
                    val boxedTag: Int? = tagValue
                    val bgColor = j0.u_2(textColor)
                    composer.R(-1611267569)
                    val viewModelChanged = composer.h(viewModel)
                    var it = composer.G()
                    // A new MapViewModelCallback is built and handed to composer.b0 when
                    // composer.h(viewModel) is true or G returned the Q.m_2.a marker. Otherwise
                    // the value from G is used as the click action.
                    if (viewModelChanged || it === Q.m_2.a) {
                        it = MapViewModelCallback(viewModel)
                        composer.b0(it)
                    }
                    val onTagClick = it as Function0<*>
                    composer.p(false)
                    ChipComposables.LabelChip(modifier, tagText, true, boxedTag, bgColor, onTagClick, composer, 384, 0)
                    composer.p(false)
                }
                return Unit
            }
        }
    }
}
