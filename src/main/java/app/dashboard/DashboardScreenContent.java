/*
 * Composable body of the dashboard screen: it gathers the view model's state and intent flows, the
 * theme background colour and three content slots, and hands them to
 * ComposeUtils.ViewStateScaffold. The top bar, body and SOS countdown slots are wrapped as
 * composable lambdas with fixed keys on every run. The screen callback passed as the effect is
 * remembered across recompositions instead. All collaborators arrive through the constructor, and
 * this object only reads them.
 */
package app.dashboard;

import android.content.Context;

import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import components.TopBarContent;
import composable.ComposableLambda;
import composable.ComposableLambdaFactory;
import core.Lazy;
import core.Unit;
import flow.Flow;
import flow.StateFlow;
import functions.EffectBlock;
import functions.TwoArgFunction;
import kotlin.jvm.functions.Function0;
import layout.LayoutPadding;
import modifier.EmptyModifier;
import modifier.UiModifier;
import navigation.Navigator;
import runtime.ComposeState;
import runtime.Composer;
import runtime.RememberSentinel;
import app.tellus.ui.ComposeUtils;
import screens.ScreenCallback;
import theme.ThemeState;

public final class DashboardScreenContent implements TwoArgFunction {
    public final LayoutPadding contentPadding;
    public final DashboardViewModel viewModel;
    public final ThemeState theme;
    public final Context context;
    public final Navigator navigator;
    public final Lazy onTap;
    public final Lazy onRefresh;
    public final ComposeState state;
    public final Function0 onDismiss;

    public DashboardScreenContent(LayoutPadding layoutPadding, DashboardViewModel dashboardViewModel, ThemeState themeState, Context context, Navigator navigator, Lazy lazy, Lazy lazy2, ComposeState composeState, Function0 function0) {
        this.contentPadding = layoutPadding;
        this.viewModel = dashboardViewModel;
        this.theme = themeState;
        this.context = context;
        this.navigator = navigator;
        this.onTap = lazy;
        this.onRefresh = lazy2;
        this.state = composeState;
        this.onDismiss = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When the two low bits of the integer flags equal 2 and the composer is skipping, the
        // whole screen keeps its previous output.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // Only the single padding value of contentPadding is read, and it goes into the scaffold's
        // modifier.
        float padding = this.contentPadding.getPadding();
        UiModifier paddedModifier = androidx.compose.foundation.layout.a_2.i(EmptyModifier.INSTANCE, 0.0f, 0.0f, 0.0f, padding, 7);
        DashboardViewModel dashboardViewModel = this.viewModel;
        StateFlow uiState = dashboardViewModel.state;
        // The theme colours are read from the LocalThemeColors composition local inside their own
        // replace group, which must be closed with endGroup before the next group starts.
        composer.startReplaceGroup(1030502403);
        DesignColors designColors = (DesignColors) composer.consume(LocalThemeColors.colors);
        composer.endGroup(false);
        long backgroundColor = designColors.backgroundPrimary;
        Flow intentFlow = dashboardViewModel.intentFlow;
        Lazy lazy = this.onTap;
        Navigator navigator = this.navigator;
        TopBarContent topBarContent = new TopBarContent(navigator, 1, lazy);
        ComposableLambda composableLambda = ComposableLambdaFactory.composableLambda(473917223, topBarContent, composer);
        Lazy lazy2 = this.onRefresh;
        Context context = this.context;
        ComposeState state = this.state;
        // The body slot shares onRefresh, context and state with the SOS countdown slot built
        // below, so both work on the same ComposeState.
        ComposableLambda composableLambda2 = ComposableLambdaFactory.composableLambda(-1985089775, new DashboardBody(dashboardViewModel, context, lazy2, state, 0), composer);
        composer.startReplaceGroup(-583708798);
        // The change check below joins three changedInstance calls with the non-short-circuit |,
        // so each call runs and records its check with the composer even when an earlier one
        // already reports a change.
        ThemeState themeState = this.theme;
        // The screen callback is created again only when the theme, context or view model changes.
        boolean changed = composer.changedInstance(themeState) | composer.changedInstance(context) | composer.changedInstance(dashboardViewModel);
        Object remembered = composer.rememberedValue();
        // RememberSentinel.EMPTY marks the first composition, when nothing has been remembered yet
        // in this group.
        if (changed || remembered == RememberSentinel.EMPTY) {
            ScreenCallback dashboardRoute = new ScreenCallback(themeState, context, dashboardViewModel, null, 6);
            composer.updateRememberedValue(dashboardRoute);
            remembered = dashboardRoute;
        }
        EffectBlock effect = (EffectBlock) remembered;
        composer.endGroup(false);
        Function0 onDismiss = this.onDismiss;
        Lazy lazy3 = this.onRefresh;
        Context context2 = this.context;
        // ViewStateScaffold receives the remembered callback as its effect argument and the SOS
        // countdown as its last content slot.
        ComposeUtils.ViewStateScaffold(paddedModifier, uiState, composableLambda, backgroundColor, composableLambda2, 2, intentFlow, effect, ComposableLambdaFactory.composableLambda(1265562439, new SosCountdown(state, dashboardViewModel, context2, onDismiss, lazy3), composer), composer, 805503360, 16);
        return Unit.INSTANCE;
    }
}
