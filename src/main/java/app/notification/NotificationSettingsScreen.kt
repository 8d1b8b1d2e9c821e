package app.notification

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import cards.ElevatedCardScope
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import h9.ComposeUtilsKt
import controls.Controls
import dashboard.FilterSectionContent
import app.theme.LocalThemeColors
import headers.SectionHeaders
import provider.NotificationProviderSection
import scroll.ScrollHelpers
import app.paywall.SpacerDefaults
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
    /**
     * Composes a loading placeholder until preferences exist. After that it composes the provider,
     * filter, alert and other sections inside one scrolling column.
     */
    override fun invoke(
        notificationState: NotificationState,
        ignored: Any,
        innerPadding: PaddingValues,
        composer: Composer,
        changed: Int,
    ) {
        val preferences = notificationState.userPreferenceModel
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
        if ((changed and 0x180) == 0) {
            // innerPadding is checked the same way, adding 256 when it changed and 128 when it did
            // not.
            dirty = dirty or if (composer.changed(innerPadding)) 256 else 128
        }
        // Skips only when, under mask 0x483, the flags equal 1154 exactly and the composer allows
        // skipping.
        if ((dirty and 0x483) == 1154 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (preferences == null) {
            composer.startReplaceGroup(329086180)
            ElevatedCardScope.ActionButton(0, composer)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1612491561)
            composer.startReplaceGroup(329090504)
            var rememberedMagnitude = composer.rememberedValue()
            // Remembered without keys, so the value is seeded from the stored preference only
            // once. Later changes to preferences do not reset what the user has moved.
            if (rememberedMagnitude == Composer.Empty) {
                rememberedMagnitude = mutableDoubleStateOf(preferences.notificationPreference.minMagnitude)
                composer.updateRememberedValue(rememberedMagnitude)
            }
            val minMagnitudeState = rememberedMagnitude as MutableDoubleState
            composer.endReplaceGroup()
            composer.startReplaceGroup(329094212)
            var rememberedDistance = composer.rememberedValue()
            if (rememberedDistance == Composer.Empty) {
                // Seeded once in the same way. MaxDistanceSlider reads and updates this state.
                rememberedDistance = mutableIntStateOf(preferences.notificationPreference.maxDistance)
                composer.updateRememberedValue(rememberedDistance)
            }
            val maxDistanceState = rememberedDistance as MutableIntState
            composer.endReplaceGroup()
            val scrollState = ScrollHelpers.rememberScroll(composer)
            // Only the top inset of innerPadding is applied; start, end and bottom are 0.
            val screenModifier =
                androidx.compose.foundation.layout.c_2.c(ScrollHelpers.verticalScroll(Modifier, scrollState), 1.0f)
                    .padding(start = 0.0f, top = innerPadding.calculateTopPadding(), end = 0.0f, bottom = 0.0f)
                    .padding(LocalThemeColors.spacing(composer).screenPadding)

            // Column layout node: measure policy, composition locals, key hash and modifier
            val measurePolicy = x.t_2.a(x.i_2.c, c0.a_2.J, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = c0.n_2.c(composer, screenModifier)
            val nodeFactory = B0.j.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Q.e_2.S(composer, measurePolicy, B0.j.f)
            Q.e_2.S(composer, localMap, B0.j.e)
            val setCompositeKeyHash = B0.j.i
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                Z1.c_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            Q.e_2.S(composer, materialized, B0.j.c)

            val providerHeaderModifier = Modifier.padding(start = LocalThemeColors.spacing(composer).screenPadding)
            val providerTitle = Controls.stringResource(2131820910, composer)
            // Locale.ROOT keeps every header's uppercase form the same across device locales.
            val locale = Locale.ROOT
            val providerHeader = providerTitle.uppercase(locale)
            val providerHeaderColor = LocalThemeColors.colors(composer).sectionHeader
            SectionHeaders.drawAppImage(0, 24, composer, providerHeaderModifier, j0.u_2(providerHeaderColor), providerHeader)
            val providerChanged = UserPreferenceModel.`$stable` shl 3
            NotificationProviderSection.ProviderSettings(settingsState, preferences, composer, providerChanged)
            // The filter section receives both remembered states, so its controls share the values
            // kept on this screen.
            ComposeUtilsKt.AlertSection(
                Y.b_2.c(
                    279794279,
                    FilterSectionContent(preferences, settingsState, context, maxDistanceState, minMagnitudeState, 3),
                    composer,
                ),
                composer,
                6,
            )
            val alertsHeaderModifier =
                Modifier.padding(
                    start = LocalThemeColors.spacing(composer).screenPadding,
                    top = LocalThemeColors.spacing(composer).screenPadding,
                )
            val alertsHeader = Controls.stringResource(2131820899, composer).uppercase(locale)
            val alertsHeaderColor = LocalThemeColors.colors(composer).sectionHeader
            SectionHeaders.drawAppImage(0, 24, composer, alertsHeaderModifier, j0.u_2(alertsHeaderColor), alertsHeader)
            // Index 4 expands into the earthquake, tsunami and weather rows.
            ComposeUtilsKt.AlertSection(
                Y.b_2.c(1070927838, AlertToggleSection(preferences, settingsState, context, 4), composer),
                composer,
                6,
            )
            val otherHeaderModifier =
                Modifier.padding(
                    start = LocalThemeColors.spacing(composer).screenPadding,
                    top = LocalThemeColors.spacing(composer).screenPadding,
                )
            val otherHeader = Controls.stringResource(2131820903, composer).uppercase(locale)
            val otherHeaderColor = LocalThemeColors.colors(composer).sectionHeader
            SectionHeaders.drawAppImage(0, 24, composer, otherHeaderModifier, j0.u_2(otherHeaderColor), otherHeader)
            // Index 6 reaches the else branch of AlertToggleSection, which renders the dog whistle
            // row.
            ComposeUtilsKt.AlertSection(
                Y.b_2.c(-2129213025, AlertToggleSection(preferences, settingsState, context, 6), composer),
                composer,
                6,
            )
            // Added before endNode so the spacer sits inside the scrolling column.
            SpacerDefaults.INSTANCE.bottomSpacer(0, composer)
            // endNode closes the column node and endReplaceGroup closes group 1612491561. They
            // must stay in this order.
            composer.endNode()
            composer.endReplaceGroup()
        }
    }
}
