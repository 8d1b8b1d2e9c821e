/*
 * Renders one text element of an onboarding page from an OnBoardingDataItem, picking which one by
 * the screenIndex fixed at construction. The object is itself a three-argument function that uses
 * only its second argument, as the Composer through which each branch reads theme colors and
 * spacing. Each call draws at most one text and always returns Unit.
 */
package app.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class OnBoardingButtonContent(private val item: OnBoardingDataItem, private val screenIndex : Int = 0) : (Any?, Any?, Any?) -> Any {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        // The cast throws ClassCastException if the second argument is not a Composer.
        val composer: Composer = p2 as Composer
        // 0 is the action button label, 1 the description, 2 the sub-description, 3 the alert
        // text, and any other value, negatives included, the done text.
        when (this.screenIndex) {
            0 -> {
                // A null actionButtonTextId returns Unit at once, so no button label is composed.
                val text = stringResource(item.actionButtonTextId ?: return Unit, composer)
                ActionButtonText(
                    0, 1573248, 49,
                    themeColors(composer).buttonText,
                    composer, null, null, text, true
                )
            }
            // descriptionId is a non-null Int, so this branch always draws.
            1 -> {
                DescriptionText(
                    Modifier.padding(themeSpacing(composer).contentPadding.dp),
                    stringResource(
                        item.descriptionId, composer),
                    themeColors(composer).bodyText,
                    0, TextAlign.Center, composer, 196608, 8
                )
            }
            2 -> {
                // The optional texts in this and the later branches are skipped without output
                // when their id is null.
                item.subDescriptionId?.let {
                    DescriptionText(
                        Modifier.padding(themeSpacing(composer).contentPadding.dp),
                        stringResource(
                            it, composer),
                        themeColors(composer).bodyText,
                        0, TextAlign.Center, composer, 196608, 8
                    )
                }
            }
            3 -> {
                // Same layout as the description branches, but coloured with the theme's
                // alertText.
                item.alertDescriptionId?.let {
                    DescriptionText(
                        Modifier.padding(themeSpacing(composer).contentPadding.dp),
                        stringResource(
                            it, composer),
                        themeColors(composer).alertText,
                        0, TextAlign.Center, composer, 196608, 8
                    )
                }
            }
            else -> {
                item.doneTextId?.let {
                    DescriptionText(
                        Modifier.padding(themeSpacing(composer).contentPadding.dp),
                        stringResource(
                            it, composer),
                        themeColors(composer).doneText,
                        0, TextAlign.Center, composer, 196608, 8
                    )
                }
            }
        }
      return Unit
    }
}
