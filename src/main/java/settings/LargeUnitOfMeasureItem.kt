/*
 * Shows the currently stored unit of measure as centred description text in the theme's secondary
 * colour, indented horizontally by the theme's space6 spacing. It is a row-scope composable
 * written as a function object: invoke gets the composer and changed flags directly, and it reads
 * spacing and colour from composition locals inside replace groups.
 */
@file:OptIn(InternalComposeApi::class)

package settings

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.onboarding.DescriptionText
import app.onboarding.stringResource
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.units.UnitOfMeasureStrings

class LargeUnitOfMeasureItem(
    val appState: AppSettingsState
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // If changed masked with 0x11 equals 0x10 (for example changed = 0x10) and the composer is
        // skipping, the previous output is kept. With changed = 0x11 the mask gives 0x11, so the
        // row renders again.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(-105186886)
            val designSpacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
            composer.endReplaceGroup()
            val modifier = Modifier.padding(horizontal = designSpacing.space6.dp)
            val stringRes = stringResource(
                UnitOfMeasureStrings.labelResId(appState.userPreferenceModel.unitOfMeasure),
                composer
            )
            composer.startReplaceGroup(1030502403)
            val color = (composer.consume(LocalThemeColors.colors) as DesignColors).secondary
            composer.endReplaceGroup()
            DescriptionText(
                modifier,
                stringRes,
                color,
                0,
                TextAlign.Center,
                composer, 0, 8
            )
        }
    }
}
