@file:OptIn(InternalComposeApi::class)

package app.paywall

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.onboarding.stringResource
import app.onboarding.themeColors
import app.onboarding.themeSpacing
import app.paywall2.PaywallState
import app.theme.AppTypography
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import com.revenuecat.purchases.models.Period
import com.zaltelor.salvatore.R

// Cases 2 and 3 of PaywallScreenLambdas (moved here; that class's other cases draw other screens):
// the paywall's package card text and its purchase button label, in compiled form.
class PackageOptionLambdas(
    @JvmField val _caseId: Int,
    @JvmField val capture: Any
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Every composer.startReplaceGroup(key) below is closed by composer.endReplaceGroup() in
        // the same branch, including inside if/else arms. Keep them paired when adding or moving
        // content.
        when (_caseId) {
            2 -> {
                receiver as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                // The body runs unless bit 4 of changed is set, bit 0 is clear and composer.skipping
                // holds. For example, changed = 16 can take the composer.skipToGroupEnd() path, but changed =
                // 17 always redraws.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val padding = ComposeUtils.currentSizes(composer).contentPadding
                    val modifier = Modifier.padding(end = padding.dp)
                    val packageEntry = capture as com.revenuecat.purchases.Package
                    // Column layout node: a Column through a composable lambda; the content below
                    // draws with the Column's composer.
                    val columnContent = { composer: Composer ->
                    // split always yields at least one element, so [0] is safe. "Premium (App)"
                    // becomes "Premium " with its trailing space, and a title without "(" is kept
                    // whole.
                    val title = packageEntry.product.title.split("(")[0]
                    val titleStyle = ComposeUtils.currentTypography(composer).titleMedium
                    themedText(title, null, ComposeUtils.currentColors(composer).titleText, fixedFontSize(15, composer), null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, titleStyle, composer, 0, 0, 65522)
                    val spacers = PaywallSpacers
                    spacers.small(0, composer)
                    val description = packageEntry.product.description
                    val descriptionStyle = ComposeUtils.currentTypography(composer).bodySmall
                    themedText(description, null, ComposeUtils.currentColors(composer).secondaryText, fixedFontSize(11, composer), null, null, null, 0L,
                            null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65522)
                    spacers.medium(0, composer)
                    val period = packageEntry.product.period
                    val unit = period?.unit
                    // A null period or null unit skips the resource lookup below, leaving
                    // periodLabel null.
                    val periodRes: Int? = if (unit != null) {
                        when (unit) {
                            Period.Unit.DAY -> R.string.paywall_period_day
                            Period.Unit.WEEK -> R.string.paywall_period_week
                            Period.Unit.MONTH -> R.string.paywall_period_month
                            Period.Unit.YEAR -> R.string.paywall_period_year
                            Period.Unit.UNKNOWN -> -1
                        }
                    } else {
                        null
                    }
                    composer.startReplaceGroup(-683146909)
                    val periodLabel = if (periodRes == null) null else stringResource(periodRes, composer)
                    composer.endReplaceGroup()
                    val priceText = packageEntry.product.price.formatted + " / " + periodLabel
                    val priceStyle = ComposeUtils.currentTypography(composer).titleSmall
                    themedText(priceText, null, ComposeUtils.currentColors(composer).primaryText, fixedFontSize(15, composer), null, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, priceStyle, composer, 0, 0, 65522)
                    composer.startReplaceGroup(-683134996)
                    // The yearly note and its spacer appear only for YEAR packages. The
                    // surrounding R/p pair is emitted for every package.
                    if (packageEntry.product.period?.unit == Period.Unit.YEAR) {
                        spacers.small(0, composer)
                        val yearlyNote = stringResource(R.string.paywall_yearly_note, composer)
                        val noteStyle = ComposeUtils.currentTypography(composer).labelSmall
                        themedText(yearlyNote, null, ComposeUtils.currentColors(composer).highlightText, fixedFontSize(12, composer), null, null, null, 0L, null, 0L,
                                0, false, 0, 0, null, noteStyle, composer, 0, 0, 65522)
                    }
                    composer.endReplaceGroup()
                    }
                    val column: @Composable () -> Unit = { Column(modifier) { columnContent(currentComposer) } }
                    @Suppress("UNCHECKED_CAST")
                    (column as (Composer, Int) -> Unit).invoke(composer, 0)
                }
                return Unit
            }
            3 -> {
                receiver as RowScope
                val composer = composerArg as Composer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val selectedPackage = (capture as PaywallState).selectedPackage
                    // When no package is selected, the safe calls collapse to null and the default
                    // label below is used.
                    val freeTrial = selectedPackage?.product?.subscriptionOptions?.freeTrial
                    val upperCase: String
                    if (freeTrial != null) {
                        composer.startReplaceGroup(-1170973312)
                        // Both labels are uppercased after lookup, so the resources can stay in
                        // normal case.
                        upperCase = stringResource(R.string.paywall_start_free_trial, composer).uppercase()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1170969504)
                        upperCase = stringResource(R.string.paywall_continue, composer).uppercase()
                        composer.endReplaceGroup()
                    }
                    composer.startReplaceGroup(891881890)
                    val typography = composer.consume(LocalThemeColors.typography) as AppTypography
                    composer.endReplaceGroup()
                    val style = typography.button
                    composer.startReplaceGroup(1030502403)
                    val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                    composer.endReplaceGroup()
                    themedText(upperCase, null, colors.textOnAccent, fixedFontSize(15, composer), null, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, style, composer, 0, 0, 65522)
                }
                return Unit
            }
        }
        return Unit
    }
}

/** The theme readers the cases use, for a caller holding only a composer. */
private object ComposeUtils {
    fun currentSizes(composer: Composer): DesignSpacing = themeSpacing(composer)

    fun currentColors(composer: Composer): DesignColors = themeColors(composer)

    fun currentTypography(composer: Composer): Typography {
        val typography: @Composable () -> Typography = { MaterialTheme.typography }
        @Suppress("UNCHECKED_CAST")
        return (typography as (Composer, Int) -> Typography).invoke(composer, 0)
    }
}

/** A text size of [sp] that ignores the user's font scale (DesignDefaults.toFontScale). */
private fun fixedFontSize(sp: Int, composer: Composer): Float =
    sp / composer.consume(androidx.compose.ui.platform.LocalDensity).fontScale

/** The theme's small and medium vertical gaps, for a caller holding only a composer. */
private object PaywallSpacers {
    fun small(changed: Int, composer: Composer) = gap(themeSpacing(composer).small, composer)

    fun medium(changed: Int, composer: Composer) = gap(themeSpacing(composer).medium, composer)

    private fun gap(height: Float, composer: Composer) {
        val content: @Composable () -> Unit = { androidx.compose.foundation.layout.Spacer(Modifier.height(height.dp)) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}

/**
 * material3 Text for a caller holding only a composer: [text] in [color] at [fontSize] (packed sp)
 * with [style]; the other arguments are Text's defaults (the mask marks them so).
 */
@Suppress("UNUSED_PARAMETER")
private fun themedText(
    text: String, modifier: Modifier?, color: Long, fontSize: Float, fontStyle: Any?, fontWeight: Any?, fontFamily: Any?,
    letterSpacing: Long, textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
    minLines: Int, onTextLayout: Any?, style: TextStyle, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) {
    val content: @Composable () -> Unit = {
        Text(text, modifier ?: Modifier, color = Color(color.toULong()), fontSize = fontSize.sp, style = style)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/** The drawable [id] as an icon tinted [tint] (a packed Color), for compiled-form callers (IconContent). */
@Composable
fun ResourceIcon(id: Int, tint: Long) {
    Icon(painterResource(id), contentDescription = null, tint = Color(tint.toULong()))
}
