/*
 * Composes the map filter screen inside a restart group, so Compose can skip it when its four
 * inputs are unchanged or re-run it on its own. A MutableState<MapPreference> is remembered,
 * seeded from the user preference model's mapPreference and recreated whenever that model changes.
 * Every toggle, slider, chip row and button action below is built around that one state object.
 * The layout is a scrolling column: distance and magnitude toggles each reveal a slider, three
 * titled LazyRows of options follow, and a centered column holds an apply button, whose action
 * also gets the view model, and an outlined button whose action gets the current location.
 */
package app.ui.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.earthquake.map.MapViewModel
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import app.onboarding.stringResource

object FilterScreen {

    @JvmStatic
    @OptIn(androidx.compose.runtime.InternalComposeApi::class)
    fun renderContent(
        userPreferenceModel: UserPreferenceModel,
        mapViewModel: MapViewModel,
        globalPadding: PaddingValues,
        location: TellusLocation?,
        composer: Composer,
        changed: Int,
    ) {
        // Paired with endRestartGroup at the end; both run on every path, including the skip path,
        // so the groups stay balanced.
        composer.startRestartGroup(-1174281700)

        // Dirty bits per parameter: model 6, view model 0x30, padding 0x180, location 0xc00
        var dirty = changed
        // A parameter's bits are zero when the caller passed no information about it, so the
        // composer compares it with the stored value. Bit 8 for the model and 0x1000 for the
        // location select an identity check with changedInstance instead of equality.
        if ((changed and 6) == 0) {
            val modelChanged = if ((changed and 8) == 0) {
                composer.changed(userPreferenceModel)
            } else {
                composer.changedInstance(userPreferenceModel)
            }
            dirty = (if (modelChanged) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(mapViewModel)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(globalPadding)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            val locationChanged = if ((changed and 0x1000) == 0) {
                composer.changed(location)
            } else {
                composer.changedInstance(location)
            }
            dirty = dirty or (if (locationChanged) 2048 else 1024)
        }

        // 0x493 = 1171 keeps the unchanged bit of each parameter plus bit 1. For example, changed
        // = 0 with all four inputs equal gives dirty = 2|16|128|1024 = 1170, so the body is
        // skipped if the composer allows it.
        if ((dirty and 0x493) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1525712047)
            // (dirty and 0xe) == 4 means the model was judged changed; with bit 8 set the model is
            // compared again here. Either way the state is rebuilt, so edits not yet applied give
            // way to the new model's mapPreference.
            val modelInvalid = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.changed(userPreferenceModel))
            var rememberedState = composer.rememberedValue()
            val empty = Composer.Empty
            if (modelInvalid || rememberedState === empty) {
                // Structural equality means writing an equal MapPreference does not trigger
                // recomposition.
                rememberedState = mutableStateOf(userPreferenceModel.mapPreference, structuralEqualityPolicy())
                composer.updateRememberedValue(rememberedState)
            }
            val preferenceState = rememberedState as MutableState<MapPreference>
            composer.endReplaceGroup()

            // The layout is composed through a composable lambda on this composer.
            val content: @Composable () -> Unit = {
            val modifierBase = Modifier
            val columnModifier = modifierBase.fillMaxWidth(1.0f).verticalScroll(rememberScrollState())
                .padding(bottom = globalPadding.calculateBottomPadding())
                .padding(LocalThemeColors.spacing.current.screenPadding.dp)

            // Outer column
            val arrangement = Arrangement.Top
            Column(columnModifier, arrangement, Alignment.Start) {

            ListItem(
                headlineContent = { PreferenceLabelContent.LIST_ITEM_FIRST(null, currentComposer, 0) },
                trailingContent = { rememberComposableLambda(645048088, true, DistanceFilterItem(preferenceState))(null, currentComposer, 0) },
            )
            // Reading state.value during composition subscribes to it, so toggling distance
            // filtering recomposes and animates the radius slider in or out.
            val filterByDistance = (preferenceState.value as MapPreference).filterByDistance
            val distanceEnter = expandVertically()
            val distanceExit = shrinkVertically()
            // A fixed key with tracking on keeps one lambda instance across recompositions while
            // updating its block.
            val distanceOptions = rememberComposableLambda(
                -1339515670, true,
                RadiusSliderContent(userPreferenceModel, preferenceState),
            )
            AnimatedVisibility(
                filterByDistance, Modifier, distanceEnter, distanceExit,
            ) { distanceOptions(this, currentComposer, 0) }
            ListItem(
                headlineContent = { PreferenceLabelContent.LIST_ITEM_SECOND(null, currentComposer, 0) },
                trailingContent = { rememberComposableLambda(-882404081, true, MagnitudeFilterItem(preferenceState))(null, currentComposer, 0) },
            )
            // The magnitude slider follows the same pattern, shown only while filterByMagnitude is
            // true.
            AnimatedVisibility(
                (preferenceState.value as MapPreference).filterByMagnitude, Modifier,
                expandVertically(), shrinkVertically(),
            ) { rememberComposableLambda(-1082696095, true, MagnitudeSliderContent(preferenceState))(this, currentComposer, 0) }

            // First chip row
            val spacing = LocalThemeColors.spacing.current
            Spacer(Modifier.height(spacing.small.dp))
            // The row title comes from a string resource id and is drawn in the theme's secondary
            // text color.
            val firstRowTitle = stringResource(2131820782, composer)
            val labelColor = Color(LocalThemeColors.colors.current.secondaryText.toULong())
            Text(firstRowTitle, color = labelColor)
            val firstRowSpacing = spacing.itemPadding.dp
            // The positional arguments give horizontal padding equal to the screen padding and
            // vertical padding equal to the item padding.
            val firstRowModifier = modifierBase.padding(
                spacing.screenPadding.dp, firstRowSpacing
            )
            composer.startReplaceGroup(359017106)
            // changed compares the state object, not its value, so the row content is rebuilt only
            // when the state is recreated after a model change, not on each edit.
            val firstRowInvalid = composer.changed(preferenceState)
            var firstRowRemembered = composer.rememberedValue()
            if (firstRowInvalid || firstRowRemembered === empty) {
                // Mode 0 selects the first set of options; the second and third rows use 1 and 2
                // with the same remember pattern.
                firstRowRemembered = FilterOptionLambda(preferenceState, 0)
                composer.updateRememberedValue(firstRowRemembered)
            }
            val firstRowContent = firstRowRemembered as Function1<*, *>
            composer.endReplaceGroup()
            // The remembered function runs with the LazyRow's LazyListScope as receiver to add the
            // row's items.
            LazyRow(firstRowModifier, content = firstRowContent as LazyListScope.() -> Unit)

            // Second chip row
            Spacer(Modifier.height(spacing.small.dp))
            Text(
                stringResource(2131820784, composer), color = labelColor,
            )
            val secondRowSpacing = spacing.itemPadding.dp
            val secondRowModifier = modifierBase.padding(
                spacing.screenPadding.dp, secondRowSpacing
            )
            composer.startReplaceGroup(359043561)
            val secondRowInvalid = composer.changed(preferenceState)
            var secondRowRemembered = composer.rememberedValue()
            if (secondRowInvalid || secondRowRemembered === empty) {
                secondRowRemembered = FilterOptionLambda(preferenceState, 1)
                composer.updateRememberedValue(secondRowRemembered)
            }
            val secondRowContent = secondRowRemembered as Function1<*, *>
            composer.endReplaceGroup()
            LazyRow(secondRowModifier, content = secondRowContent as LazyListScope.() -> Unit)

            // Third chip row
            Spacer(Modifier.height(spacing.small.dp))
            Text(
                stringResource(2131820779, composer), color = labelColor,
            )
            val thirdRowSpacing = spacing.itemPadding.dp
            val thirdRowModifier = modifierBase.padding(
                spacing.screenPadding.dp, thirdRowSpacing
            )
            composer.startReplaceGroup(359069916)
            val thirdRowInvalid = composer.changed(preferenceState)
            var thirdRowRemembered = composer.rememberedValue()
            if (thirdRowInvalid || thirdRowRemembered === empty) {
                thirdRowRemembered = FilterOptionLambda(preferenceState, 2)
                composer.updateRememberedValue(thirdRowRemembered)
            }
            val thirdRowContent = thirdRowRemembered as Function1<*, *>
            composer.endReplaceGroup()
            LazyRow(thirdRowModifier, content = thirdRowContent as LazyListScope.() -> Unit)
            // The larger gap separates the chip rows from the buttons.
            Spacer(Modifier.height(spacing.large.dp))

            // Inner column holding the two buttons
            val buttonColumnModifier = modifierBase.fillMaxWidth(1.0f)
            Column(buttonColumnModifier, arrangement, Alignment.CenterHorizontally) {

            // The apply button takes 70% of the width and is 56dp tall, with the vertical item
            // padding inside that height.
            val applyModifier = modifierBase.fillMaxWidth(0.7f).height(56.dp)
                .padding(vertical = spacing.itemPadding.dp)
            val buttonPadding = ButtonDefaults.ContentPadding
            val applyColors = ButtonDefaults.buttonColors(Color(LocalThemeColors.colors.current.primary.toULong()))
            composer.startReplaceGroup(125551515)
            // The view model is compared by identity, so a new view model instance or a new state
            // object rebuilds the apply action.
            val applyInvalid = composer.changedInstance(mapViewModel) or composer.changed(preferenceState)
            var applyRemembered = composer.rememberedValue()
            if (applyInvalid || applyRemembered === empty) {
                applyRemembered = ApplyPreferenceAction(mapViewModel, preferenceState)
                composer.updateRememberedValue(applyRemembered)
            }
            val onApply = applyRemembered as () -> Unit
            composer.endReplaceGroup()
            Button(
                onApply, applyModifier, colors = applyColors, contentPadding = buttonPadding,
            ) { PreferenceLabelContent.PRIMARY_BUTTON(this, currentComposer, 0) }

            // The outlined button is narrower, at 60% width, with a 1dp border in the primary
            // color.
            val locationModifier = modifierBase.fillMaxWidth(0.6f)
                .padding(vertical = spacing.itemPadding.dp)
            val border = BorderStroke(1.dp, Color(LocalThemeColors.colors.current.primary.toULong()))
            composer.startReplaceGroup(125571756)
            // (dirty and 0x1c00) == 2048 means the location was judged changed; with bit 0x1000
            // set it is compared here by identity. A null location is passed through as is.
            val locationInvalid = composer.changed(preferenceState) or
                ((dirty and 0x1c00) == 2048 || ((dirty and 0x1000) != 0 && composer.changedInstance(location)))
            var locationRemembered = composer.rememberedValue()
            if (locationInvalid || locationRemembered === empty) {
                locationRemembered = LocationAction(location, preferenceState)
                composer.updateRememberedValue(locationRemembered)
            }
            val onLocation = locationRemembered as () -> Unit
            composer.endReplaceGroup()
            OutlinedButton(
                onLocation, locationModifier, border = border,
            ) { PreferenceLabelContent.OUTLINED_BUTTON(this, currentComposer, 0) }
            // The first brace closes the button column and the second closes the outer column.
            }
            }
            }
            // Runs the layout lambda on this composer with changed bits 0, so none of its inputs
            // count as known to be unchanged.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 0)
        }

        // endRestartGroup returns null when the body read no state that could invalidate it, and
        // then no restart is registered.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // Registers a re-run with the same arguments and changed or 1. Bit 1 forces
            // recomposition, so the skip check cannot match: for example, changed = 0 becomes 1,
            // and dirty and 0x493 is then odd and never equals 1170.
            restartScope.updateScope { c, _ -> renderContent(userPreferenceModel, mapViewModel, globalPadding, location, c, changed or 1) }
        }
    }
}
