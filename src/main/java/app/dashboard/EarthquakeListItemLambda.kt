/*
 * Renders one earthquake list row by emitting layout nodes directly through the Composer, with
 * caseIndex choosing between two nearly identical variants. Both build an outer full-width row
 * holding an inner row at 0.95 width and a full-width separator icon. The inner row holds leading
 * content for earthquake.leadingValue and a column with a title and an optional detail line. The
 * title is the place name, or the coordinates formatted with formatter when no place name exists.
 * Case 0 prefixes the detail with earthquake.subtitlePrefix, while any other index shows the
 * detail alone. Each startReusableNode and startReplaceGroup is closed by a matching end call in
 * reverse order, and that nesting must be kept.
 */
package app.dashboard

import android.icu.text.NumberFormat
import androidx.compose.foundation.layout.fillMaxWidth
import app.ui.UiHelpers
import app.paywall.AppComposables
import earthquake.model.EarthquakeModel
import format.TextFormatters
import functions.ComposeFunction3
import graphics.ColorValue
import icons.AppIcons
import layout.Arrangements
import layout.BoxLayoutKt
import layout.ColumnMeasurePolicies
import layout.ListItemScope
import listitem.ListItemComposables
import node.NodeOperations
import runtime.Composer
import runtime.RuntimeHelpers
import app.theme.DesignColors
import app.theme.LocalThemeColors
import ui.Alignment
import ui.EmptyModifier
import ui.Modifiers

/**
 * formatter is used only for the coordinate fallback title; caseIndex 0 selects the
 * prefixed-subtitle variant and every other value selects the plain one.
 */
class EarthquakeListItemLambda(
    val earthquake: EarthquakeModel,
    val formatter: NumberFormat,
    val caseIndex: Int,
) : ComposeFunction3 {
    /**
     * Neither branch returns a value itself; execution falls through to the final return of Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            0 -> {
                p1 as ListItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Masked flags equal to 16 with a skipping composer mean the row is left as last
                // composed and nothing below runs.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val empty = EmptyModifier.INSTANCE
                    // The outer row fills the full width; the inner row below asks for 0.95 of the
                    // available width.
                    val rowModifier = fillMaxWidth(empty, 1.0f)
                    val rowAlignment = Alignment.rowAlignment
                    val startArrangement = Arrangements.start
                    // Outer row node
                    val rowPolicy = BoxLayoutKt.rowMeasurePolicy(startArrangement, rowAlignment, composer, 48)
                    // The key hash and composition-local map are read before the node starts, so
                    // they describe this position and are stored on the node below.
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    // Materializing resolves composed modifiers against this composer before the
                    // node is emitted.
                    val rowMaterialized = Modifiers.materialize(composer, rowModifier)
                    val factory = NodeOperations.nodeFactory
                    // On the first composition inserting is true and a new node is built from the
                    // factory; on recompositions the node already at this slot is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOperations.setMeasurePolicy
                    // Each set call stores a value on the current node: first the measure policy,
                    // then locals, then the key hash and modifier.
                    RuntimeHelpers.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = NodeOperations.setLocals
                    RuntimeHelpers.set(composer, rowLocals, setLocals)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    // The key hash is written only on insert or when the remembered value differs,
                    // so an unchanged hash on recomposition causes no update.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        UiHelpers.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOperations.setModifier
                    RuntimeHelpers.set(composer, rowMaterialized, setModifier)
                    // Inner row node
                    val innerModifier = fillMaxWidth(empty, 0.95f)
                    // The inner row repeats the same node sequence and nests inside the outer row,
                    // because the outer node is still open.
                    val innerPolicy = BoxLayoutKt.rowMeasurePolicy(startArrangement, rowAlignment, composer, 48)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocals = composer.currentCompositionLocalMap()
                    val innerMaterialized = Modifiers.materialize(composer, innerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, innerPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, innerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        UiHelpers.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, innerMaterialized, setModifier)
                    // The leading content for leadingValue is the inner row's first child, placed
                    // before the text column.
                    ListItemComposables.leadingContent(earthquake.leadingValue, false, composer, 48, 0)
                    // Column node holding the texts
                    val columnPolicy = ColumnMeasurePolicies.columnMeasurePolicy(
                        Arrangements.top,
                        Alignment.columnAlignment,
                        composer,
                        0,
                    )
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    // The column carries only the empty modifier, with no size or padding of its
                    // own.
                    val columnMaterialized = Modifiers.materialize(composer, empty)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, columnPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        UiHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, columnMaterialized, setModifier)
                    // When placeName is null the title falls back to the coordinates. With a
                    // formatter limited to two fraction digits, latitude 35.6789 and longitude
                    // -117.1 give "35.68 lat, -117.1 lon".
                    var title = earthquake.placeName
                    if (title == null) {
                        val latitude = earthquake.latitude
                        val format = formatter
                        title = "${format.format(latitude)} lat, ${format.format(earthquake.longitude)} lon"
                    }
                    val text = AppComposables.TEXT
                    // Each theme color read in this file sits in a replace group with this same
                    // key.
                    composer.startReplaceGroup(1030502403)
                    val colorsLocal = LocalThemeColors.colors
                    val titleColors = composer.consume(colorsLocal) as DesignColors
                    composer.end(false)
                    // The title is drawn in the theme's textPrimary color; this variant passes 1
                    // as the first argument, where the other variant passes 2.
                    text.title(1, 24576, 37, titleColors.textPrimary, composer, null, title, false)
                    // When formatOrNull returns null, the subtitle line below is left out.
                    val detail = TextFormatters.formatOrNull(earthquake.detailValue)
                    // This group encloses the optional subtitle, so it exists whether or not
                    // detail is null and positions stay stable when detail appears or disappears.
                    composer.startReplaceGroup(395774468)
                    if (detail != null) {
                        // Joins prefix and detail with a spaced dash; for example, prefix "A" and
                        // detail "B" give "A - B".
                        val subtitle = "${earthquake.subtitlePrefix} - $detail"
                        composer.startReplaceGroup(1030502403)
                        val subtitleColors = composer.consume(colorsLocal) as DesignColors
                        composer.end(false)
                        // The subtitle uses the theme's textSecondary color.
                        text.body(null, subtitle, false, subtitleColors.textSecondary, 1, composer, 24576)
                    }
                    // Closes the subtitle group; the two end(true) calls then close the column
                    // node and the inner row node, in that order.
                    composer.end(false)
                    composer.end(true)
                    composer.end(true)
                    // The separator icon comes after the inner row closes, so it is that row's
                    // sibling inside the outer row.
                    val icon = AppComposables.ICON
                    val iconModifier = fillMaxWidth(empty, 1.0f)
                    val image = AppIcons.separator()
                    composer.startReplaceGroup(1030502403)
                    val iconColors = composer.consume(colorsLocal) as DesignColors
                    composer.end(false)
                    val dividerColor = iconColors.divider
                    // The divider color from the theme is wrapped in ColorValue for the icon call.
                    icon.icon(iconModifier, image, ColorValue(dividerColor), null, composer, 6, 8)
                    // Closes the outer row node opened first.
                    composer.end(true)
                }
            }

            else -> {
                // This variant has the same node structure as case 0; only the title's first
                // argument, the subtitle text and the subtitle group key differ.
                p1 as ListItemScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The same skip rule as case 0 applies: masked flags of 16 with a skipping
                // composer leave the row untouched.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val empty = EmptyModifier.INSTANCE
                    val rowModifier = fillMaxWidth(empty, 1.0f)
                    val rowAlignment = Alignment.rowAlignment
                    val startArrangement = Arrangements.start
                    // Outer row node
                    val rowPolicy = BoxLayoutKt.rowMeasurePolicy(startArrangement, rowAlignment, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowMaterialized = Modifiers.materialize(composer, rowModifier)
                    val factory = NodeOperations.nodeFactory
                    composer.startReusableNode()
                    // Creates the outer row node on insert and reuses it on recomposition, as in
                    // case 0.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOperations.setMeasurePolicy
                    RuntimeHelpers.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = NodeOperations.setLocals
                    RuntimeHelpers.set(composer, rowLocals, setLocals)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    // The key hash is written only on insert or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        UiHelpers.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOperations.setModifier
                    RuntimeHelpers.set(composer, rowMaterialized, setModifier)
                    // Inner row node
                    val innerModifier = fillMaxWidth(empty, 0.95f)
                    // The inner row is nested in the still-open outer row, with 0.95 width.
                    val innerPolicy = BoxLayoutKt.rowMeasurePolicy(startArrangement, rowAlignment, composer, 48)
                    val innerKeyHash = composer.compoundKeyHash
                    val innerLocals = composer.currentCompositionLocalMap()
                    val innerMaterialized = Modifiers.materialize(composer, innerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, innerPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, innerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                        UiHelpers.updateCompositeKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, innerMaterialized, setModifier)
                    // The leading content comes before the text column, matching case 0.
                    ListItemComposables.leadingContent(earthquake.leadingValue, false, composer, 48, 0)
                    // Column node holding the texts
                    val columnPolicy = ColumnMeasurePolicies.columnMeasurePolicy(
                        Arrangements.top,
                        Alignment.columnAlignment,
                        composer,
                        0,
                    )
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnMaterialized = Modifiers.materialize(composer, empty)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.set(composer, columnPolicy, setMeasurePolicy)
                    RuntimeHelpers.set(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        UiHelpers.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    RuntimeHelpers.set(composer, columnMaterialized, setModifier)
                    // The fallback title is the same as in case 0: formatted latitude and
                    // longitude when placeName is null.
                    var title = earthquake.placeName
                    if (title == null) {
                        val latitude = earthquake.latitude
                        val format = formatter
                        title = "${format.format(latitude)} lat, ${format.format(earthquake.longitude)} lon"
                    }
                    val text = AppComposables.TEXT
                    composer.startReplaceGroup(1030502403)
                    val colorsLocal = LocalThemeColors.colors
                    val titleColors = composer.consume(colorsLocal) as DesignColors
                    composer.end(false)
                    // This variant passes 2 as the title's first argument.
                    text.title(2, 24576, 37, titleColors.textPrimary, composer, null, title, false)
                    val detail = TextFormatters.formatOrNull(earthquake.detailValue)
                    // This variant's subtitle group has its own key and is opened whether or not
                    // detail is null.
                    composer.startReplaceGroup(-1926081504)
                    if (detail != null) {
                        composer.startReplaceGroup(1030502403)
                        val subtitleColors = composer.consume(colorsLocal) as DesignColors
                        composer.end(false)
                        // The detail is shown alone, without subtitlePrefix; "B" stays "B" rather
                        // than becoming "A - B".
                        text.body(null, detail, false, subtitleColors.textSecondary, 1, composer, 24576)
                    }
                    composer.end(false)
                    // These calls close the column node, then the inner row node.
                    composer.end(true)
                    composer.end(true)
                    val icon = AppComposables.ICON
                    val iconModifier = fillMaxWidth(empty, 1.0f)
                    val image = AppIcons.separator()
                    composer.startReplaceGroup(1030502403)
                    val iconColors = composer.consume(colorsLocal) as DesignColors
                    composer.end(false)
                    val dividerColor = iconColors.divider
                    // The separator sits in the outer row, after the inner row.
                    icon.icon(iconModifier, image, ColorValue(dividerColor), null, composer, 6, 8)
                    // Closes the outer row node.
                    composer.end(true)
                }
            }
        }
        // Both branches end here; the lambda's result is always Unit.
        return Unit
    }
}
