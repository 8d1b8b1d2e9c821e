package settings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.threading.LambdaDispatcher
import app.map.util.MapUtils
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.ui.layout.ElevatedCardScope
import app.ui.layout.LayoutPadding
import app.ui.util.AppContextProvider
import app.util.IllegalStateExceptionWrapper

/**
 * Sheet content: a close button, then a modal sheet whose body is built from the view model and
 * the current selector.
 */
class UnitOfMeasureSheet(
    val viewModel: UnitOfMeasureViewModel,
    val selector: SettingsUiState,
    val bottomPadding: LayoutPadding
) : (ElevatedCardScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: ElevatedCardScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The dismiss action is remembered and rebuilt only when the viewModel instance
            // changes or nothing is remembered yet.
            composer.startReplaceGroup(-1709380169)
            val viewModelChanged = composer.changedInstance(viewModel)
            var dismissAction = composer.rememberedValue()
            val composerCompanion = Composer.Empty
            if (viewModelChanged || dismissAction === composerCompanion) {
                dismissAction = DismissAction(viewModel, 0)
                composer.updateRememberedValue(dismissAction)
            }
            val dismissAction1 = dismissAction as () -> Unit
            composer.endReplaceGroup()
            MapUtils.CloseButton(null, dismissAction1, composer, 0)
            // The sheet only renders a UnitOfMeasureSelector state; any other state throws
            // IllegalStateExceptionWrapper.
            val casted = selector as? UnitOfMeasureSelector
                ?: throw IllegalStateExceptionWrapper(0, 0)
            val bottomPad = bottomPadding.value()
            // Bottom padding is applied first and space16 is applied inside it, so the bottom edge
            // gets both amounts.
            val modifier = Modifier.padding(bottom = bottomPad)
            composer.startReplaceGroup(-105186886)
            val designSpacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
            composer.endReplaceGroup()
            val padded = modifier.padding(designSpacing.space16)
            composer.startReplaceGroup(-1709363954)
            // Either a new viewModel or a changed selector forces a new content lambda; otherwise
            // the remembered lambda is reused.
            val contentChanged = composer.changedInstance(viewModel) or composer.changed(casted)
            val remembered = composer.rememberedValue()
            val contentLambda = (if (contentChanged || remembered === composerCompanion) {
                LambdaDispatcher(viewModel, 14, casted).also {
                    composer.updateRememberedValue(it)
                }
            } else {
                remembered
            }) as (Any) -> Unit
            composer.endReplaceGroup()
            AppContextProvider.ModalSheet(
                padded, null, null, null, null,
                null, false, contentLambda,
                composer, 0, 0xfe
            )
        }
    }
}
