package app.notification

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import controls.Controls
import app.dashboard.DashboardActionCallback
import app.paywall.AppComposables
import app.threading.LambdaDispatcher
import slider.Toaster
import units.BillingEventSource
import app.theme.LocalThemeColors

/**
 * Builds a column with a title, the current maximum distance as text and a slider for changing it.
 */
class MaxDistanceSlider(
    private val preferences: UserPreferenceModel,
    private val settingsState: NotificationViewModel,
    private val distanceState: MutableIntState,
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(
        scope: Any,
        composer: Composer,
        changed: Int,
    ) {
        composer.startReplaceGroup(-105186886)
        val spacingLocal = LocalThemeColors.spacing
        val outerSpacing = composer.consume(spacingLocal)
        composer.endReplaceGroup()
        val itemPadding = outerSpacing.itemPadding
        composer.startReplaceGroup(-105186886)
        val innerSpacing = composer.consume(spacingLocal)
        composer.endReplaceGroup()
        val space16 = innerSpacing.space16
        val columnModifier = Modifier.padding(horizontal = itemPadding, vertical = space16)

        // Column layout node: measure policy, composition locals, key hash and modifier
        val measurePolicy = x.t_2.a(x.i_2.c, c0.a_2.J, composer, 0)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = c0.n_2.c(composer, columnModifier)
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
        // The key hash is written when the node is first inserted or when the stored value no
        // longer matches.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            Z1.c_2.q(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Q.e_2.S(composer, materialized, B0.j.c)

        // Both range ends are formatted for the user's unit, so the slider bounds follow metric or
        // imperial settings.
        val distance = BillingEventSource.formatDistance(minDistance, preferences.unitOfMeasure)
        val distance2 = BillingEventSource.formatDistance(maxDistance, preferences.unitOfMeasure)
        val title = Controls.stringResource(2131820906, composer)
        // The leading "<" marks the value as an upper bound, matching the maximum distance this
        // slider sets.
        val valueText = "< ${BillingEventSource.formatDistanceWhole(distanceState.intValue, preferences.unitOfMeasure)}"
        val colorValue = j0.u_2.g
        AppComposables.drawTextBodyLarge(title, null, valueText, null, j0.u_2(colorValue), false, null, composer, 100663296, 3830)
        composer.startReplaceGroup(-105186886)
        val sliderSpacing = composer.consume(spacingLocal)
        composer.endReplaceGroup()
        val sliderModifier = Modifier.padding(horizontal = sliderSpacing.screenPadding)
        val currentDistance = distanceState.intValue
        val unitOfMeasure = preferences.unitOfMeasure
        // The stored distance is in kilometres; shown in miles for non-metric units
        val f =
            if (unitOfMeasure != UserPreferenceModel.UnitOfMeasure.metric) {
                (currentDistance / 1.60934).toInt()
            } else {
                currentDistance
            }
        val roundFloatTo = BillingEventSource.roundFloatTo(1, f)
        val valueRange = distance..distance2
        composer.startReplaceGroup(-1328810244)
        val settingsChanged = composer.changedInstance(settingsState)
        var dashboardActionCallback = composer.rememberedValue()
        // The view model keys the first callback and the preferences key the second. Each is
        // rebuilt only when its own key instance changes.
        if (settingsChanged || dashboardActionCallback == Composer.Empty) {
            dashboardActionCallback = DashboardActionCallback(settingsState, 13, distanceState)
            composer.updateRememberedValue(dashboardActionCallback)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1328824225)
        val preferencesChanged = composer.changedInstance(preferences)
        var lambdaDispatcher = composer.rememberedValue()
        if (preferencesChanged || lambdaDispatcher == Composer.Empty) {
            lambdaDispatcher = LambdaDispatcher(preferences, 13, distanceState)
            composer.updateRememberedValue(lambdaDispatcher)
        }
        composer.endReplaceGroup()
        Toaster.Slider(
            sliderModifier,
            roundFloatTo,
            valueRange,
            dashboardActionCallback as Function0<Unit>,
            lambdaDispatcher as Function1<Float, Unit>,
            composer,
            0,
            8,
        )
        // Closes the node opened by startReusableNode. Everything above must stay between the two
        // calls.
        composer.endNode()
    }

    companion object {
        /**
         * Slider bounds before unit formatting is applied.
         */
        private const val minDistance = 50.0f
        private const val maxDistance = 2000.0f
    }
}
