/*
 * Builds a dirty mask from notificationState and innerPadding, then does one of three things. It
 * skips, draws ElevatedCardScope.ActionButton while userPreferenceModel is null, or composes a
 * vertically scrolling column. The column holds three uppercase headers. The first is followed by
 * the provider settings and a FilterSectionContent card, the second by the AlertToggleSection
 * container for earthquake, tsunami and weather, and the third by the dog whistle card. Holders
 * for minimum magnitude and maximum distance are remembered here and passed into
 * FilterSectionContent, so they persist across recompositions.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.onboarding.stringResource
import app.onboarding.themeColors
import app.onboarding.themeSpacing
import cards.ElevatedCardScope
import dashboard.FilterSectionContent
import h9.AlertSection
import headers.SectionHeaders
import provider.NotificationProviderSection
import java.util.Locale

/**
 * Main content for the Notification Settings Screen.
 * Shows a loading placeholder until the preferences are loaded, then composes
 * the section headers and their content.
 */
class NotificationSettingsScreen(
    private val settingsState: NotificationViewModel,
    private val context: Context,
) : Function5<NotificationState, Any, PaddingValues, Composer, Int, Unit> {
    override fun invoke(
        notificationState: NotificationState,
        ignored: Any,
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        val preferences = notificationState.userPreferenceModel
        // When the caller leaves the bits of mask 6 unset, the state is compared here. With bit 8
        // clear it is compared by equality, otherwise by instance, and the result sets 4 for
        // changed or 2 for unchanged.
        var dirty =
            if ((changed and 6) == 0) {
                val stateChanged =
                    if ((changed and 8) == 0) {
                        composer.changed(notificationState)
                    } else {
                        composer.changedInstance(notificationState)
                    }
                (if (stateChanged) 4 else 2) or changed
            } else {
                changed
            }
        // The same check is applied to innerPadding in the 0x180 slot, where 256 marks it changed
        // and 128 unchanged.
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 256 else 128
        }
        // 1154 is 0x482: state unchanged (2), padding unchanged (128), bit 0x400 set and bit 0x1
        // clear. With changed = 0x400 and nothing changed, dirty becomes 0x400 | 2 | 128 = 1154
        // and the group is skipped. With changed = 0, dirty reaches only 130, so the body runs.
        if ((dirty and 0x483) == 1154 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (preferences == null) {
            composer.startReplaceGroup(329086180)
            ElevatedCardScope.ActionButton(0, composer)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1612491561)
            composer.startReplaceGroup(329090504)
            // Remembered without keys, so the holder is seeded from preferences only while the
            // slot is empty. Later changes to the stored minimum magnitude do not reseed it, and
            // the same holds for the distance holder below.
            var rememberedMagnitude = composer.rememberedValue()
            if (rememberedMagnitude == Composer.Empty) {
                rememberedMagnitude = mutableDoubleStateOf(preferences.notificationPreference.minMagnitude)
                composer.updateRememberedValue(rememberedMagnitude)
            }
            val minMagnitudeState = rememberedMagnitude as MutableDoubleState
            composer.endReplaceGroup()
            composer.startReplaceGroup(329094212)
            var rememberedDistance = composer.rememberedValue()
            if (rememberedDistance == Composer.Empty) {
                rememberedDistance = mutableIntStateOf(preferences.notificationPreference.maxDistance)
                composer.updateRememberedValue(rememberedDistance)
            }
            val maxDistanceState = rememberedDistance as MutableIntState
            composer.endReplaceGroup()
            val rememberScroll: @Composable () -> ScrollState = { rememberScrollState() }
            // rememberScrollState keeps the scroll position in this group across recompositions.
            val scrollState = (rememberScroll as (Composer, Int) -> ScrollState).invoke(composer, 0)
            // verticalScroll comes before both paddings, so the padding lies inside the scrolled
            // content. Only the top inset of innerPadding is applied, followed by screenPadding on
            // every side.
            val screenModifier =
                Modifier.verticalScroll(scrollState).fillMaxWidth(1.0f)
                    .padding(start = 0.dp, top = innerPadding.calculateTopPadding(), end = 0.dp, bottom = 0.dp)
                    .padding(themeSpacing(composer).screenPadding.dp)

            // The scrolling column; its children are composed with the column's composer.
            val column: @Composable () -> Unit = { Column(screenModifier) { val composer = currentComposer

            val providerHeaderModifier = Modifier.padding(start = themeSpacing(composer).screenPadding.dp)
            val providerTitle = stringResource(2131820910, composer)
            val locale = Locale.ROOT
            // Locale.ROOT makes the uppercasing the same on every device locale.
            val providerHeader = providerTitle.uppercase(locale)
            val providerHeaderColor = themeColors(composer).sectionHeader
            SectionHeaders.drawAppImage(0, 24, composer, providerHeaderModifier, Color(providerHeaderColor.toULong()), providerHeader)
            val providerChanged = 0
            NotificationProviderSection.ProviderSettings(settingsState, preferences, composer, providerChanged)
            // FilterSectionContent receives the two remembered holders, so it works on the
            // instances kept in this group rather than new ones on each run.
            AlertSection(
                composableLambda(
                    composer,
                    279794279,
                    true,
                    FilterSectionContent(preferences, settingsState, context, maxDistanceState, minMagnitudeState, 3),
                ),
                composer,
                6,
            )
            val alertsHeaderModifier =
                Modifier.padding(
                    start = themeSpacing(composer).screenPadding.dp,
                    top = themeSpacing(composer).screenPadding.dp,
                )
            val alertsHeader = stringResource(2131820899, composer).uppercase(locale)
            val alertsHeaderColor = themeColors(composer).sectionHeader
            SectionHeaders.drawAppImage(0, 24, composer, alertsHeaderModifier, Color(alertsHeaderColor.toULong()), alertsHeader)
            // Index 4 makes AlertToggleSection compose the earthquake, tsunami and weather cards.
            AlertSection(
                composableLambda(composer, 1070927838, true, AlertToggleSection(preferences, settingsState, context, 4)),
                composer,
                6,
            )
            val otherHeaderModifier =
                Modifier.padding(
                    start = themeSpacing(composer).screenPadding.dp,
                    top = themeSpacing(composer).screenPadding.dp,
                )
            val otherHeader = stringResource(2131820903, composer).uppercase(locale)
            val otherHeaderColor = themeColors(composer).sectionHeader
            SectionHeaders.drawAppImage(0, 24, composer, otherHeaderModifier, Color(otherHeaderColor.toULong()), otherHeader)
            // Index 6 matches none of AlertToggleSection's numbered cases, so it takes the else
            // branch and composes the dog whistle card.
            AlertSection(
                composableLambda(composer, -2129213025, true, AlertToggleSection(preferences, settingsState, context, 6)),
                composer,
                6,
            )
            // Added last inside the column so the spacer sits inside the scrolling column.
            Spacer(Modifier.height(themeSpacing(composer).space80.dp))
            } }
            @Suppress("UNCHECKED_CAST")
            (column as (Composer, Int) -> Unit).invoke(composer, 0)
            // endReplaceGroup closes group 1612491561, after the column.
            composer.endReplaceGroup()
        }
    }
}
