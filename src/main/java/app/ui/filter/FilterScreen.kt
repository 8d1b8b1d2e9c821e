package app.ui.filter

import actions.FilterScreenRestart
import actions.LocationAction
import animation.Transitions
import borders.Borders
import buttons.ButtonStyles
import buttons.Buttons
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import design.Rows
import design.Texts
import design.Theme
import graphics.ColorValue
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnMeasure
import layout.ColumnScopeImpl
import layout.LayoutPadding
import map.MapViewModel
import node.NodeSetters
import nodes.NodeHelpers
import resources.stringResource
import runtime.Composer
import runtime.ComposerCompanion
import runtime.MutableState
import runtime.Policies
import runtime.RuntimeHelpers
import scroll.Scrolling
import sections.Sections
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import widgets.Spacers

object FilterScreen {

    /**
     * Composes the filter screen. Sections and chip rows edit preferenceState, a remembered copy
     * of the model's mapPreference, and the two buttons act on that copy.
     */
    @JvmStatic
    fun renderContent(
        userPreferenceModel: UserPreferenceModel,
        mapViewModel: MapViewModel,
        globalPadding: LayoutPadding,
        location: TellusLocation?,
        composer: Composer,
        changed: Int,
    ) {
        // The restart group lets this function recompose on its own. It closes at endRestartGroup,
        // after both node ends.
        composer.startRestartGroup(-1174281700)

        // Dirty bits per parameter: model 6, view model 0x30, padding 0x180, location 0xc00
        var dirty = changed
        if ((changed and 6) == 0) {
            // With bit 8 set, the model is compared by instance (identity) instead of by equals.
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

        // 0x493 holds each parameter's "same" bit plus bit 1. 1170 means all four parameters were
        // reported unchanged and bit 1 is clear, which is the only case where the body may be
        // skipped.
        if ((dirty and 0x493) == 1170 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1525712047)
            // (dirty and 0xe) == 4 means the caller reported a change; with bit 8 set, the model
            // is re-checked here.
            val modelInvalid = (dirty and 0xe) == 4 || ((dirty and 8) != 0 && composer.changed(userPreferenceModel))
            var rememberedState = composer.rememberedValue()
            val empty = ComposerCompanion.Empty
            // A new model replaces the local state and discards edits not yet applied; otherwise
            // the state survives recomposition.
            if (modelInvalid || rememberedState === empty) {
                // Structural policy: assigning an equal MapPreference triggers no recomposition.
                rememberedState = RuntimeHelpers.mutableStateOf(userPreferenceModel.mapPreference, Policies.structural)
                composer.updateRememberedValue(rememberedState)
            }
            val preferenceState = rememberedState as MutableState<*>
            composer.end(false)

            val modifierBase = EmptyModifier.instance
            val columnModifier = androidx.compose.foundation.layout.a_2.f(
                androidx.compose.foundation.layout.a_2.i(
                    Scrolling.verticalScroll(
                        androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f),
                        Scrolling.rememberScrollState(composer)
                    ),
                    0.0f, 0.0f, 0.0f, globalPadding.bottom(), 7
                ),
                Theme.spacing(composer).screenPadding
            )

            // Outer column node
            val arrangement = Arrangements.top
            val columnPolicy = ColumnMeasure.policy(arrangement, Alignments.start, composer, 0)
            // These are read before the node is opened; the setters below apply them to it.
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap()
            val materialized = Modifiers.materialize(composer, columnModifier)
            val factory = NodeSetters.factory
            composer.startReusableNode()
            // On first composition the node is created; afterwards the existing node is reused in
            // place.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            RuntimeHelpers.updateNode(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.setLocalMap
            RuntimeHelpers.updateNode(composer, localMap, setLocalMap)
            val setKeyHash = NodeSetters.setKeyHash
            // The key hash is written only on insert or when it differs from the remembered value,
            // which avoids a node update on every pass.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                NodeHelpers.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            RuntimeHelpers.updateNode(composer, materialized, setModifier)

            Sections.section(
                null,
                FilterScreenLambdas.distanceHeader,
                ComposableLambdas.remember(645048088, DistanceSectionContent(preferenceState), composer),
                composer, 432, 1
            )
            // Reading preferenceState.value here recomposes this function when filterByDistance
            // flips, which drives the enter/exit animation below.
            val filterByDistance = (preferenceState.value as MapPreference).filterByDistance
            val distanceEnter = Transitions.enter(null, 3)
            val distanceExit = Transitions.exit(null, 3)
            val distanceOptions = ComposableLambdas.remember(
                -1339515670,
                DistanceOptionsContent(userPreferenceModel, preferenceState),
                composer
            )
            val columnScope = ColumnScopeImpl.instance
            androidx.compose.animation.a_2.b(
                columnScope, filterByDistance, null, distanceEnter, distanceExit, null,
                distanceOptions, composer, 1600518, 18
            )
            Sections.section(
                null,
                FilterScreenLambdas.magnitudeHeader,
                ComposableLambdas.remember(-882404081, MagnitudeSectionContent(preferenceState), composer),
                composer, 432, 1
            )
            androidx.compose.animation.a_2.b(
                columnScope, (preferenceState.value as MapPreference).filterByMagnitude, null,
                Transitions.enter(null, 3), Transitions.exit(null, 3), null,
                ComposableLambdas.remember(-1082696095, MagnitudeOptionsContent(preferenceState), composer),
                composer, 1600518, 18
            )

            // First chip row
            val spacers = Spacers.standard
            spacers.small(0, composer)
            val firstRowTitle = stringResource(2131820782, composer)
            val labelColor = ColorValue.labelColor
            Texts.text(firstRowTitle, null, null, null, ColorValue(labelColor), false, null, composer, 100663296, 3838)
            val firstRowSpacing = Theme.spacing(composer).itemSpacing
            val firstRowModifier = androidx.compose.foundation.layout.a_2.g(
                modifierBase, Theme.spacing(composer).screenPadding, firstRowSpacing
            )
            composer.startReplaceGroup(359017106)
            // Row content depends only on preferenceState, so the remembered lambda survives
            // recomposition unless that state object is replaced.
            val firstRowInvalid = composer.changed(preferenceState)
            var firstRowRemembered = composer.rememberedValue()
            if (firstRowInvalid || firstRowRemembered === empty) {
                // Each row passes a different second argument (0, 1, 2) and uses its own group
                // key, so the rows never share a remembered lambda.
                firstRowRemembered = ChipRowContent(preferenceState, 0)
                composer.updateRememberedValue(firstRowRemembered)
            }
            val firstRowContent = firstRowRemembered as Function1<*, *>
            composer.end(false)
            Rows.lazyRow(firstRowModifier, null, null, null, null, null, false, firstRowContent, composer, 0, 254)

            // Second chip row
            spacers.small(0, composer)
            Texts.text(
                stringResource(2131820784, composer), null, null, null, ColorValue(labelColor), false, null,
                composer, 100663296, 3838
            )
            val secondRowSpacing = Theme.spacing(composer).itemSpacing
            val secondRowModifier = androidx.compose.foundation.layout.a_2.g(
                modifierBase, Theme.spacing(composer).screenPadding, secondRowSpacing
            )
            composer.startReplaceGroup(359043561)
            val secondRowInvalid = composer.changed(preferenceState)
            var secondRowRemembered = composer.rememberedValue()
            if (secondRowInvalid || secondRowRemembered === empty) {
                secondRowRemembered = ChipRowContent(preferenceState, 1)
                composer.updateRememberedValue(secondRowRemembered)
            }
            val secondRowContent = secondRowRemembered as Function1<*, *>
            composer.end(false)
            Rows.lazyRow(secondRowModifier, null, null, null, null, null, false, secondRowContent, composer, 0, 254)

            // Third chip row
            spacers.small(0, composer)
            Texts.text(
                stringResource(2131820779, composer), null, null, null, ColorValue(labelColor), false, null,
                composer, 100663296, 3838
            )
            val thirdRowSpacing = Theme.spacing(composer).itemSpacing
            val thirdRowModifier = androidx.compose.foundation.layout.a_2.g(
                modifierBase, Theme.spacing(composer).screenPadding, thirdRowSpacing
            )
            composer.startReplaceGroup(359069916)
            val thirdRowInvalid = composer.changed(preferenceState)
            var thirdRowRemembered = composer.rememberedValue()
            if (thirdRowInvalid || thirdRowRemembered === empty) {
                thirdRowRemembered = ChipRowContent(preferenceState, 2)
                composer.updateRememberedValue(thirdRowRemembered)
            }
            val thirdRowContent = thirdRowRemembered as Function1<*, *>
            composer.end(false)
            Rows.lazyRow(thirdRowModifier, null, null, null, null, null, false, thirdRowContent, composer, 0, 254)
            spacers.large(0, composer)

            // Inner column node holding the two buttons
            val buttonColumnModifier = androidx.compose.foundation.layout.c_2.d(modifierBase, 1.0f)
            // Same top arrangement as the outer column, but the children are centered
            // horizontally.
            val buttonPolicy = ColumnMeasure.policy(arrangement, Alignments.centerHorizontally, composer, 48)
            val buttonKeyHash = composer.compoundKeyHash
            val buttonLocalMap = composer.currentCompositionLocalMap()
            val buttonMaterialized = Modifiers.materialize(composer, buttonColumnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            RuntimeHelpers.updateNode(composer, buttonPolicy, setMeasurePolicy)
            RuntimeHelpers.updateNode(composer, buttonLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != buttonKeyHash) {
                NodeHelpers.setKeyHash(buttonKeyHash, composer, buttonKeyHash, setKeyHash)
            }
            RuntimeHelpers.updateNode(composer, buttonMaterialized, setModifier)

            val applyModifier = androidx.compose.foundation.layout.a_2.h(
                androidx.compose.foundation.layout.c_2.e(
                    androidx.compose.foundation.layout.c_2.d(modifierBase, 0.7f), 56
                ),
                0.0f, Theme.spacing(composer).itemSpacing, 1
            )
            val buttonPadding = ButtonStyles.contentPadding
            val applyColors = ButtonStyles.colors(Theme.colors(composer).primary, 0L, composer, 14)
            composer.startReplaceGroup(125551515)
            // changedInstance: a different view model object rebuilds the action even if it
            // compares equal.
            val applyInvalid = composer.changedInstance(mapViewModel) or composer.changed(preferenceState)
            var applyRemembered = composer.rememberedValue()
            if (applyInvalid || applyRemembered === empty) {
                applyRemembered = ApplyPreferenceAction(mapViewModel, preferenceState)
                composer.updateRememberedValue(applyRemembered)
            }
            val onApply = applyRemembered as Function0<*>
            composer.end(false)
            Buttons.button(
                onApply, applyModifier, false, null, applyColors, null, null,
                FilterScreenLambdas.applyButtonContent, composer, 805306368
            )

            val locationModifier = androidx.compose.foundation.layout.a_2.h(
                androidx.compose.foundation.layout.c_2.d(modifierBase, 0.6f),
                0.0f, Theme.spacing(composer).itemSpacing, 1
            )
            val border = Borders.stroke(1, Theme.colors(composer).outline)
            composer.startReplaceGroup(125571756)
            // (dirty and 0x1c00) == 2048 means the caller reported a location change; with 0x1000
            // set, the location is re-checked by instance.
            val locationInvalid = composer.changed(preferenceState) or
                ((dirty and 0x1c00) == 2048 || ((dirty and 0x1000) != 0 && composer.changedInstance(location)))
            var locationRemembered = composer.rememberedValue()
            if (locationInvalid || locationRemembered === empty) {
                locationRemembered = LocationAction(location, 10, preferenceState)
                composer.updateRememberedValue(locationRemembered)
            }
            val onLocation = locationRemembered as Function0<*>
            composer.end(false)
            Buttons.outlinedButton(
                onLocation, locationModifier, false, null, null, border, null,
                FilterScreenLambdas.locationButtonContent, composer, 805306368
            )
            // The first end closes the button column node and the second closes the outer column;
            // the order must mirror the two startReusableNode calls.
            composer.end(true)
            composer.end(true)
        }

        val restartScope = composer.endRestartGroup()
        // endRestartGroup returns null when nothing in the body can trigger a restart. Otherwise
        // the block reruns this function with the same arguments and the original changed bits.
        if (restartScope != null) {
            restartScope.block = FilterScreenRestart(userPreferenceModel, mapViewModel, globalPadding, location, changed)
        }
    }
}
