package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import app.paywall.AppComposables
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.ui.util.AppIcons
import com.zaltelor.salvatore.tellus.R
import app.theme.DesignColors

/**
 * Composable body chosen by slotIndex. Each shared instance in the companion draws one fixed piece
 * of dashboard UI and takes no arguments of its own.
 */
@OptIn(InternalComposeApi::class)
class SlotContent(@JvmField val slotIndex: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(c: Composer, changed: Int) {
        // If the low two bits of changed equal 2 and the composer allows skipping, the whole group
        // is skipped and the previous output is kept.
        if ((changed and 3) == 2 && c.skipping) {
            c.skipToGroupEnd()
            return
        }
        // Only 0 to 7 have their own case. Any other value, not just 8, falls through to the
        // section column.
        when (slotIndex) {
            0 -> {
                // Every theme-colour read sits in its own replace group under the same key, so the
                // group layout is identical on each pass.
                c.startReplaceGroup(1030502403)
                val backgroundColors: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                // Full-width strip painted with the theme background behind the uppercase title.
                val modifier = Modifier.background(backgroundColors.background, RectangleShape).fillMaxWidth(1.0f)
                val text: String = stringResource(R.string.common_tap_to_try_again, c)
                c.startReplaceGroup(1030502403)
                val appDimens: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.captionInstance.drawUppercaseTextTitle(
                    0,
                    0,
                    52,
                    appDimens.titleText,
                    c,
                    null,
                    modifier,
                    text,
                    false,
                )
            }
            1 -> {
                c.startReplaceGroup(1030502403)
                val appDimens2: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.tintedInstance.drawResourceIconWithContent(
                    null,
                    R.drawable.ic_notification,
                    appDimens2.titleText,
                    DashboardLambdas.iconContent,
                    c,
                    3072,
                    1,
                )
            }
            2 -> {
                c.startReplaceGroup(1030502403)
                val appDimens3: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.defaultInstance.drawResourceIcon(
                    null,
                    R.drawable.ic_arrow_chevron_right,
                    appDimens3.accent,
                    null,
                    c,
                    0,
                    9,
                )
            }
            3 -> {
                c.startReplaceGroup(1030502403)
                val appDimens4: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.defaultInstance.drawIconWithSlot(
                    R.drawable.ic_arrow_ios_back,
                    0,
                    c,
                    null,
                    appDimens4.secondary,
                    null,
                )
            }
            4 -> {
                c.startReplaceGroup(1030502403)
                val appDimens5: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.defaultInstance.drawIconWithSlot(
                    R.drawable.ic_arrow_ios_forward,
                    0,
                    c,
                    null,
                    appDimens5.secondary,
                    null,
                )
            }
            5 -> {
                val intrinsicSize: ImageVector = AppIcons.filledIcon
                c.startReplaceGroup(1030502403)
                val appDimens6: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.defaultInstance.drawAppImageFilled(
                    null,
                    intrinsicSize,
                    appDimens6.secondary,
                    null,
                    c,
                    0,
                )
            }
            6 -> {
                val stringResource: String = stringResource(R.string.common_warning_subtitle, c)
                c.startReplaceGroup(1030502403)
                val appDimens7: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.captionInstance.drawTextLabel(
                    null,
                    stringResource,
                    appDimens7.titleText,
                    0,
                    c,
                    0,
                )
            }
            7 -> {
                val string: String = stringResource(R.string.purchase_restore, c)
                c.startReplaceGroup(1030502403)
                val appDimens8: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.captionInstance.drawTextButton(
                    null,
                    string,
                    appDimens8.titleText,
                    0,
                    c,
                    0,
                    51,
                )
            }
            else -> {
                // The spacing read uses a different group key from the colour reads, keeping the
                // two kinds of groups apart.
                c.startReplaceGroup(-105186886)
                val spacingL: DesignSpacing = c.consume(LocalThemeColors.spacing)
                c.endReplaceGroup()
                val m = Modifier.padding(start = spacingL.spacingL)
                // Column layout node: measure policy, node creation and node updaters
                val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, c, 0)
                val compositeKeyHash = c.compoundKeyHash
                val localMap = c.currentCompositionLocalMap
                val materialized = c.materializeModifier(m)
                val factory = ComposeUiNode.Constructor
                // Everything emitted between here and endNode becomes a child of this node. The
                // two calls must stay paired, or the composer's group stack is left unbalanced.
                c.startReusableNode()
                // On first composition a new node is created. On later passes the existing node is
                // reused, and the updaters below only write values that differ from the stored
                // ones.
                if (c.inserting) {
                    c.createNode(factory)
                } else {
                    c.useNode()
                }
                // The modifier is applied last, after the measure policy, composition locals and
                // key hash are in place.
                Updater<ComposeUiNode>(c).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(c).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater<ComposeUiNode>(c).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater<ComposeUiNode>(c).set(materialized, ComposeUiNode.SetModifier)
                val string2: String = stringResource(R.string.common_all, c)
                c.startReplaceGroup(1030502403)
                val appDimens9: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.captionInstance.drawTextSection(
                    0,
                    0,
                    53,
                    appDimens9.primary,
                    c,
                    null,
                    string2,
                    false,
                )
                // Horizontal spacer between the "all" section title and the "pick one" button.
                DesignSpacing.horizontal.drawSpacer(0, c)
                val stringResource2: String = stringResource(R.string.common_pick_one, c)
                c.startReplaceGroup(1030502403)
                val appDimens10: DesignColors = c.consume(LocalThemeColors.colors)
                c.endReplaceGroup()
                AppComposables.captionInstance.drawTextButton(
                    null,
                    stringResource2,
                    appDimens10.bodyText,
                    0,
                    c,
                    0,
                    51,
                )
                // Closes the node opened by startReusableNode.
                c.endNode()
            }
        }
    }

    /**
     * Shared instances, one per slot. Callers reuse them, so no new lambda is allocated on each
     * composition.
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
