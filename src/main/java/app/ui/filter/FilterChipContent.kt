/*
 * Renders one filter chip of a lazy list at a given index; the Compose runtime calls invoke with
 * the item scope, the index, the composer and the changed bits. The kind field selects which
 * MapPreference field the chips reflect, and options holds the values to show. Each branch looks
 * up the option at the index and marks the chip selected when the option equals the matching field
 * of preferenceState's current value. It then hands FilterChip a click handler built from that
 * option and the shared preferenceState. The handler is kept in the composer's remembered slots.
 */
package app.ui.filter

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.map.util.LabeledFilterChip as FilterChip
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import kotlin.jvm.internal.Lambda
import labels.MapLabels
import app.onboarding.stringResource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer.Companion as ComposerCompanion
import androidx.compose.runtime.MutableState
import app.theme.LocalThemeColors

/**
 * Extends Lambda with arity 4 so it can serve as the composable item lambda. Every index the list
 * passes must be valid for options, or options[index] throws.
 */
class FilterChipContent(
    @JvmField val options: Array<out Any?>,
    @JvmField val preferenceState: MutableState<MapPreference>,
    @JvmField val kind: Int,            // 0 = OrderBy, 1 = EventProvider, otherwise DateFilter
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    override fun invoke(
        scopeArg: Any?,
        indexArg: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val scope = scopeArg as androidx.compose.foundation.lazy.LazyItemScope
        val index = (indexArg as Number).toInt()
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()

        // Dirty bits: 4/2 record whether the scope changed, 32/16 whether the index changed
        var dirty = changed
        // Bits 6 are zero when the caller gave no information about the scope, so the composer
        // compares it with the stored value itself; bits 0x30 do the same for the index.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }

        // 0x93 = 147; the body is skipped only when scope and index were both found unchanged, bit
        // 1 is clear, bit 128 is set and the composer allows skipping. For example, changed = 128
        // with both values equal gives dirty = 128|2|16 = 146, and 146 and 0x93 = 146.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // All three branches build the chip the same way and differ only in the option type,
            // the preference field they compare against, the label source and the selector built.
            when (kind) {
                0 -> {
                    // The options are the enum's entries, never null.
                    val item = options[index] as MapPreference.OrderBy
                    composer.startReplaceGroup(477630545)
                    // Every startReplaceGroup here is matched by the endReplaceGroup that follows;
                    // unbalanced groups would misalign the slot table.
                    composer.startReplaceGroup(-105186886)
                    // The theme spacing is read from a composition local inside its own small
                    // group; the chip's horizontal padding is its space6 value in dp.
                    val themeValues = composer.consume(LocalThemeColors.spacing)
                    composer.endReplaceGroup()
                    val spacing = themeValues.space6
                    val modifier = Modifier.padding(horizontal = spacing.dp)
                    val state = preferenceState
                    // Selection is equality with the orderBy of the state's current value, so no
                    // chip is selected when orderBy matches none of the options.
                    val isSelected = item == (state.value as MapPreference).orderBy
                    val label = stringResource(MapLabels.orderByLabel(item), composer).uppercase()
                    composer.startReplaceGroup(1262339214)
                    // The handler is rebuilt when either the state object or this chip's option
                    // differs from the last composition.
                    val invalid = composer.changed(state) or composer.changed(item)
                    // rememberedValue returns Composer.Empty the first time this group is
                    // composed, which forces the selector to be built.
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposerCompanion.Empty) {
                        onClick = OrderBySelector(item, state)
                        // Stored so that later recompositions hand FilterChip the same instance
                        // while neither state nor item has changed.
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Function0<*>
                    composer.endReplaceGroup()
                    FilterChip(modifier, label, isSelected, null, null, onClickAction, composer, 0, 24)
                    composer.endReplaceGroup()
                }

                1 -> {
                    val item = options[index] as EventProvider
                    composer.startReplaceGroup(478451394)
                    composer.startReplaceGroup(-105186886)
                    val themeValues = composer.consume(LocalThemeColors.spacing)
                    composer.endReplaceGroup()
                    val spacing = themeValues.space6
                    val modifier = Modifier.padding(horizontal = spacing.dp)
                    val state = preferenceState
                    val isSelected = item == (state.value as MapPreference).eventProvider
                    // Unlike the other two kinds, the label is the item's name uppercased, not a
                    // string resource.
                    val label = item.name.uppercase()
                    composer.startReplaceGroup(1262365908)
                    val invalid = composer.changed(state) or composer.changed(item)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposerCompanion.Empty) {
                        onClick = ItemTypeSelector(item, state)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Function0<*>
                    composer.endReplaceGroup()
                    FilterChip(modifier, label, isSelected, null, null, onClickAction, composer, 0, 24)
                    composer.endReplaceGroup()
                }

                else -> {
                    // Any kind other than 0 or 1 treats the options as DateFilter values, so a
                    // wrong kind fails at this cast.
                    val item = options[index] as MapPreference.DateFilter
                    composer.startReplaceGroup(476813323)
                    composer.startReplaceGroup(-105186886)
                    val themeValues = composer.consume(LocalThemeColors.spacing)
                    composer.endReplaceGroup()
                    val spacing = themeValues.space6
                    val modifier = Modifier.padding(horizontal = spacing.dp)
                    val state = preferenceState
                    val isSelected = item == (state.value as MapPreference).dateFilter
                    // The label is the resource that MapLabels maps this date filter to,
                    // uppercased.
                    val label = stringResource(MapLabels.dateFilterLabel(item), composer).uppercase()
                    composer.startReplaceGroup(1262312945)
                    val invalid = composer.changed(state) or composer.changed(item)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === ComposerCompanion.Empty) {
                        onClick = DateFilterSelector(item, state)
                        composer.updateRememberedValue(onClick)
                    }
                    val onClickAction = onClick as Function0<*>
                    composer.endReplaceGroup()
                    FilterChip(modifier, label, isSelected, null, null, onClickAction, composer, 0, 24)
                    composer.endReplaceGroup()
                }
            }
        }
        // Returns Unit to satisfy the Function4 signature; the chip is emitted as a side effect on
        // the composer.
        return Unit
    }
}
