/*
 * Draws one of nine small themed UI pieces chosen by slotIndex: a full-width title, several tinted
 * icons and images, a label, a text button, and a padded column holding a section title and a
 * button text. Each branch reads theme colors, or spacing, from composition locals right before
 * drawing with them. The companion object holds one shared instance for each index from 0 to 8.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materialize
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.paywall.AppComposables
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.paywall.SpacerDefaults
import com.zaltelor.salvatore.tellus.R
import app.theme.DesignColors

/**
 * A slotIndex from 0 to 7 selects a named branch; 8 and any other value fall to the column branch.
 */
@OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
class SlotContent(@JvmField val slotIndex: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(c: Composer, changed: Int) {
        // Skips only when the 2 bit of the changed flags is set, the 1 bit is clear and the
        // composer can skip; otherwise the chosen piece is drawn again.
        if ((changed and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
            return
        }
        val body: @Composable () -> Unit = {
        when (slotIndex) {
            0 -> {
                // Each theme read is wrapped in a replace group; all colors reads use key
                // 1030502403, and the spacing read uses -105186886.
                c.startReplaceGroup(1030502403)
                val backgroundColors: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                // The background uses backgroundPrimary with a rectangle shape, and the title
                // spans the full width with fraction 1.0.
                val modifier = Modifier.background(Color(backgroundColors.backgroundPrimary.toULong()), RectangleShape).fillMaxWidth(1.0f)
                val text: String = stringResource(R.string.common_tap_to_try_again)
                c.startReplaceGroup(1030502403)
                // A second colors read supplies titleText for the text; both reads consume the
                // same LocalThemeColors.colors local.
                val appDimens: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.shared.drawTextTitle(
                    modifier,
                    text,
                    true,
                    Color(appDimens.titleText.toULong()),
                )
            }
            1 -> {
                c.startReplaceGroup(1030502403)
                val appDimens2: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                // The notification drawable is tinted titleText and gets
                // DashboardLambdas.iconContent as its inner content.
                AppComposables.shared.drawIconWithContent(
                    Modifier,
                    R.drawable.ic_notification,
                    Color(appDimens2.titleText.toULong()),
                    DashboardLambdas.iconContent,
                )
            }
            2 -> {
                c.startReplaceGroup(1030502403)
                val appDimens3: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.shared.drawResourceIcon(
                    Modifier,
                    R.drawable.ic_arrow_chevron_right,
                    Color(appDimens3.accent.toULong()),
                )
            }
            3 -> {
                c.startReplaceGroup(1030502403)
                val appDimens4: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                // Cases 3 and 4 differ only in the drawable, back versus forward, and both use the
                // secondary color.
                AppComposables.shared.drawResourceImage(
                    resId = R.drawable.ic_arrow_ios_back,
                    tint = Color(appDimens4.secondary.toULong()),
                )
            }
            4 -> {
                c.startReplaceGroup(1030502403)
                val appDimens5: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.shared.drawResourceImage(
                    resId = R.drawable.ic_arrow_ios_forward,
                    tint = Color(appDimens5.secondary.toULong()),
                )
            }
            5 -> {
                val intrinsicSize: ImageVector = Icons.Filled.Star
                c.startReplaceGroup(1030502403)
                val appDimens6: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.shared.drawAppImageFilled(
                    Modifier,
                    intrinsicSize,
                    Color(appDimens6.secondary.toULong()),
                )
            }
            6 -> {
                val stringResource: String = stringResource(R.string.common_warning_subtitle)
                c.startReplaceGroup(1030502403)
                val appDimens7: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.shared.drawTextLabel(
                    Modifier,
                    stringResource,
                    Color(appDimens7.titleText.toULong()),
                )
            }
            7 -> {
                val string: String = stringResource(R.string.purchase_restore)
                c.startReplaceGroup(1030502403)
                val appDimens8: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.shared.drawTextButton(
                    Modifier,
                    string,
                    Color(appDimens8.titleText.toULong()),
                )
            }
            else -> {
                // The column branch reads spacing instead of colors and pads the start by
                // spacingL.large converted to dp.
                c.startReplaceGroup(-105186886)
                val spacingL: DesignSpacing = c.consume(LocalThemeColors.spacing)
                c.endReplaceGroup()
                val m = Modifier.padding(start = spacingL.large.dp)
                // Column layout node: measure policy, node creation and node updaters
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                val compositeKeyHash = c.compoundKeyHash
                val localMap = c.currentCompositionLocalMap
                // materialize resolves the padding modifier against this composer before it is set
                // on the node.
                val materialized = c.materialize(m)
                // The column is emitted by hand: a reusable node is created when the composer is
                // inserting and reused otherwise, then its measure policy, composition locals, key
                // hash and modifier are set through updaters.
                val factory = ComposeUiNode.Constructor
                c.startReusableNode()
                if (c.inserting) {
                    c.createNode(factory)
                } else {
                    c.useNode()
                }
                Updater<ComposeUiNode>(c).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(c).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(c).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(c).set(materialized, ComposeUiNode.SetModifier)
                // Everything emitted between startReusableNode and endNode becomes the column's
                // children, stacked from the top and aligned to the start.
                val string2: String = stringResource(R.string.common_all)
                c.startReplaceGroup(1030502403)
                val appDimens9: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.shared.drawTextSection(
                    Modifier,
                    false,
                    string2,
                    Color(appDimens9.primary.toULong()),
                )
                // A compact horizontal spacer separates the section title, drawn in primary, from
                // the button text, drawn in bodyText.
                SpacerDefaults.horizontal.spacerCompact()
                val stringResource2: String = stringResource(R.string.common_pick_one)
                c.startReplaceGroup(1030502403)
                val appDimens10: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.shared.drawTextButton(
                    Modifier,
                    stringResource2,
                    Color(appDimens10.bodyText.toULong()),
                )
                // endNode must pair with startReusableNode above; returning early between them
                // would leave the node open.
                c.endNode()
            }
        }
        }
        // The body runs with the current composer and changed flags 0, so no argument is reported
        // as unchanged.
        @Suppress("UNCHECKED_CAST")
        (body as (Composer, Int) -> Unit).invoke(c, 0)
    }

    /**
     * Shared instances, one per branch; SECTION_COLUMN's index 8 reaches the else branch.
     */
    companion object {
        @JvmField val TITLE_TEXT = SlotContent(0)
        @JvmField val TINTED_ICON = SlotContent(1)
        @JvmField val CHEVRON_ICON = SlotContent(2)
        @JvmField val BACK_ICON = SlotContent(3)
        @JvmField val FORWARD_ICON = SlotContent(4)
        @JvmField val VECTOR_ICON = SlotContent(5)
        @JvmField val LABEL_TEXT = SlotContent(6)
        @JvmField val BUTTON_TEXT = SlotContent(7)
        @JvmField val SECTION_COLUMN = SlotContent(8)
    }
}
