/*
 * Builds the body of the unit-of-measure bottom sheet: a close header tied to the view model, then
 * a lazy list of unit items padded by the bottom inset and the theme's space16 spacing. The
 * dismiss action and the list content lambda are kept in the composer's remembered slots. Each is
 * rebuilt only when nothing was remembered yet or its inputs changed: the view model instance,
 * plus the selector state for the list. The selector has to be a UnitOfMeasureSelector.
 */
@file:OptIn(InternalComposeApi::class)

package settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.map.util.CloseHeader
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.threading.unitOfMeasureItems

class UnitOfMeasureSheet(
    val viewModel: UnitOfMeasureViewModel,
    val selector: SettingsUiState,
    val bottomPadding: PaddingValues
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-1709380169)
            val viewModelChanged = composer.changedInstance(viewModel)
            var dismissAction = composer.rememberedValue()
            val composerCompanion = Composer.Empty
            // Composer.Empty marks a slot that was never written, so the first composition creates
            // the DismissAction. Later compositions reuse it unless a different view model
            // instance arrives.
            if (viewModelChanged || dismissAction === composerCompanion) {
                dismissAction = DismissAction(viewModel, 0)
                composer.updateRememberedValue(dismissAction)
            }
            val dismissAction1 = dismissAction as () -> Unit
            composer.endReplaceGroup()
            // The header gets the cached action, so it sees the same lambda instance across
            // recompositions while the view model stays the same.
            CloseHeader(null, dismissAction1, composer, 0)
            // The sheet only renders a UnitOfMeasureSelector state; any other state throws
            // IllegalStateException.
            val casted = selector as? UnitOfMeasureSelector
                ?: throw IllegalStateException()
            // Only the bottom part of bottomPadding is applied, and space16 padding follows on
            // every side. For example, a bottom inset of 24.dp and space16 = 16 give 40.dp below
            // the list and 16.dp on the other sides.
            val bottomPad = bottomPadding.calculateBottomPadding()
            val modifier = Modifier.padding(bottom = bottomPad)
            composer.startReplaceGroup(-105186886)
            val designSpacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
            composer.endReplaceGroup()
            val padded = modifier.padding(designSpacing.space16.dp)
            composer.startReplaceGroup(-1709363954)
            // This uses or, not ||, so both changed calls run on every composition. Each one
            // records its argument in the slot table, and short-circuiting would skip recording
            // casted.
            val contentChanged = composer.changedInstance(viewModel) or composer.changed(casted)
            val remembered = composer.rememberedValue()
            val contentLambda = (if (contentChanged || remembered === composerCompanion) {
                { scope: LazyListScope -> scope.unitOfMeasureItems(viewModel, casted) }.also {
                    composer.updateRememberedValue(it)
                }
            } else {
                remembered
            }) as LazyListScope.() -> Unit
            composer.endReplaceGroup()
            val sheetList: @Composable () -> Unit = { LazyColumn(padded, content = contentLambda) }
            @Suppress("UNCHECKED_CAST")
            (sheetList as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
