/*
 * Composable bodies chosen by kind, each taking a Composer and a changed-flags int. Kind 0 lays
 * out a forecast column from a WeatherModel. Kind 1 re-themes captured content with the accent
 * color as primary. Kind 2 builds a column with a top row holding an icon button and then a
 * Section. Kind 3 shows a hint text. Kind 4 shows a text button that runs a prompt action. Any
 * other kind draws the paywall view model's content. Every branch starts with the same skip check,
 * and each layout node is opened, configured and later closed in a fixed order.
 */
package app.paywall

import app.paywall2.PaywallViewModel
import app.theme.DesignColors
import app.theme.DesignSpacing
import buttoncontent.ButtonContents
import com.zaltelor.salvatore.tellus.MainActivity
import composable.ComposableContent
import graphics.Color
import graphics.Shapes
import layout.Arrangements
import layout.ColumnMeasure
import layout.RowMeasure
import material.Buttons
import material.ColorPalette
import material.PaletteLocals
import material.ThemeHost
import math.Rounding
import node.NodeOps
import nodeutil.KeyHashUpdater
import prompt.PromptAction
import prompt.PromptController
import prompt.PromptContents
import res.StringResources
import runtime.Composer
import runtime.MutableState
import runtime.Remember
import runtime.State
import runtime.Updater
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import weather.WeatherIcons
import weather.model.WeatherModel
import widgets.Section
import java.text.DateFormat
import java.text.Format
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.theme.LocalThemeColors

/** Composable content shared by several screens; [kind] selects which one is drawn. */
class ComposeLambda(val kind: Int, val captured: Any?) : (Any?, Any?) -> Any? {

    /**
     * The type of captured must match kind, or the cast in that branch throws ClassCastException.
     * The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // One forecast column: time, weather icon and temperature.
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                val text = DesignSystem.text
                // The body is skipped when the low two bits of flags equal 2 (for example flags 2
                // or 6) and the composer is skipping. Otherwise it recomposes in full.
                if ((flags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Every startReplaceGroup here is paired with endGroup(false) right after the
                    // consume. Unbalanced groups would corrupt the composer's slot layout.
                    composer.startReplaceGroup(-105186886)
                    val spacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
                    composer.endGroup(false)
                    val itemPadding = spacing.itemPadding
                    val modifier = androidx.compose.foundation.layout.a_2.f(EmptyModifier.INSTANCE, itemPadding)
                    val alignment = Alignments.CENTER_HORIZONTALLY
                    val arrangement = Arrangements.CENTER
                    val model = captured as WeatherModel
                    // The column measures its children centered both along and across its axis.
                    val measurePolicy = ColumnMeasure.policy(arrangement, alignment, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentLocals()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = NodeOps.CONSTRUCTOR
                    // The node opened here stays open until endGroup(true) at the end of this
                    // branch. Because of that, the label, spacers, icon and headline below become
                    // its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, measurePolicy, NodeOps.SET_MEASURE_POLICY)
                    Updater.set(composer, locals, NodeOps.SET_LOCALS)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    // The key hash is pushed to the node only on insertion or when the remembered
                    // value differs from the current hash. Unchanged recompositions skip this
                    // update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(composer, materialized, NodeOps.SET_MODIFIER)
                    val date = model.date
                    // This group wraps the optional time label, so the slot layout keeps the same
                    // shape whether date is null or not.
                    composer.startReplaceGroup(906917105)
                    if (date != null) {
                        // The forecast time is given in UTC and shown as a short local time.
                        val time: String = try {
                            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            format.timeZone = TimeZone.getTimeZone("UTC")
                            // If parsing fails or returns null, time becomes an empty string. A
                            // label is still drawn whenever date is non-null.
                            val parsed: Date? = format.parse(date)
                            // The short time style uses the device's default locale, so the clock
                            // format follows the device settings.
                            val timeFormat: Format = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
                            if (parsed != null) {
                                timeFormat.format(parsed.time)
                            } else {
                                ""
                            }
                        } catch (e: ParseException) {
                            ""
                        }
                        composer.startReplaceGroup(1030502403)
                        val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                        composer.endGroup(false)
                        text.label(null, time, colors.content, 0, composer, 1572864)
                    }
                    composer.endGroup(false)
                    val vertical = Spacers.vertical
                    vertical.small(6, composer)
                    val icon = DesignSystem.icon
                    // The icon resource is picked from the model's weather code, and the icon is
                    // tinted with the theme content color.
                    val iconRes = WeatherIcons.iconFor(model.weatherCode)
                    composer.startReplaceGroup(1030502403)
                    // colorsLocal is kept so the same local can be consumed again for the
                    // temperature color below.
                    val colorsLocal = LocalThemeColors.colors
                    val colors = composer.consume(colorsLocal) as DesignColors
                    composer.endGroup(false)
                    val tint = colors.content
                    icon.resourceIcon(null, iconRes, Color(tint), null, composer, 24576, 9)
                    vertical.medium(6, composer)
                    // The temperature is rounded to an int and suffixed with a degree sign, so a
                    // rounded 22 becomes "22°".
                    val temperature = Rounding.roundToInt(model.temperature).toString() + "\u00b0"
                    composer.startReplaceGroup(1030502403)
                    val temperatureColors = composer.consume(colorsLocal) as DesignColors
                    composer.endGroup(false)
                    text.headline(null, temperature, temperatureColors.emphasis, 0, composer, 196608)
                    // endGroup(true) closes the column node opened by startReusableNode above.
                    composer.endGroup(true)
                }
            }
            1 -> {
                // Theme whose primary color is replaced by the app's accent color.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The current palette and the theme colors are both read. The new ColorPalette
                    // copies every palette slot except the first, which becomes colors.accent.
                    // Arguments are passed by position, so their order must match the ColorPalette
                    // constructor.
                    val palette = composer.consume(PaletteLocals.PALETTE) as ColorPalette
                    composer.startReplaceGroup(1030502403)
                    val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                    composer.endGroup(false)
                    // The captured content is rendered inside the derived theme, so it sees the
                    // accent color as its primary.
                    ThemeHost.theme(
                        ColorPalette(
                            colors.accent, palette.onPrimary, palette.primaryContainer, palette.onPrimaryContainer,
                            palette.inversePrimary, palette.secondary, palette.onSecondary, palette.secondaryContainer,
                            palette.onSecondaryContainer, palette.tertiary, palette.onTertiary,
                            palette.tertiaryContainer, palette.onTertiaryContainer, palette.background,
                            palette.onBackground, palette.surface, palette.onSurface, palette.surfaceVariant,
                            palette.onSurfaceVariant, palette.surfaceTint, palette.inverseSurface,
                            palette.inverseOnSurface, palette.error, palette.onError, palette.errorContainer,
                            palette.onErrorContainer, palette.outline, palette.outlineVariant, palette.scrim,
                            palette.surfaceBright, palette.surfaceContainer, palette.surfaceContainerHigh,
                            palette.surfaceContainerHighest, palette.surfaceContainerLow,
                            palette.surfaceContainerLowest, palette.surfaceDim
                        ),
                        null,
                        null,
                        captured as ComposableContent,
                        composer,
                        0
                    )
                }
            }
            2 -> {
                // Column with a top row holding an icon button that runs the captured callback.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(1030502403)
                    val colorsLocal = LocalThemeColors.colors
                    val colors = composer.consume(colorsLocal) as DesignColors
                    composer.endGroup(false)
                    // The theme background color and a rectangle shape feed the column's modifier.
                    val background = colors.background
                    val rectangle = Shapes.RECTANGLE
                    val emptyModifier = EmptyModifier.INSTANCE
                    val modifier = androidx.compose.foundation.a_2.a(emptyModifier, background, rectangle)
                    // In this branch captured must be a no-argument function. It is the action
                    // behind the icon button.
                    val onClick = captured as Function0<*>
                    val columnPolicy = ColumnMeasure.policy(Arrangements.TOP, Alignments.START, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnModifier = Modifiers.materialize(composer, modifier)
                    // The same factory and node setters are reused for the inner row node below.
                    val factory = NodeOps.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.SET_MEASURE_POLICY
                    Updater.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeOps.SET_LOCALS
                    Updater.set(composer, columnLocals, setLocals)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    // Same rule as for any node: the key hash is written only on insert or when it
                    // changed.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        KeyHashUpdater.update(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.SET_MODIFIER
                    Updater.set(composer, columnModifier, setModifier)
                    val vertical = Spacers.vertical
                    // A large vertical spacer sits above the row inside the column.
                    vertical.large(6, composer)
                    val rowModifier = androidx.compose.foundation.layout.c_2.d(emptyModifier, 1.0f)
                    val rowPolicy = RowMeasure.policy(Arrangements.SPACE_BETWEEN, Alignments.CENTER_VERTICALLY, composer, 6)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentLocals()
                    val rowMaterialized = Modifiers.materialize(composer, rowModifier)
                    // The row node is opened while the column is still open, so the row nests
                    // inside it. The row closes at the first endGroup(true), and the column closes
                    // at the last.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The row's policy spreads children with SPACE_BETWEEN and centers them
                    // vertically.
                    Updater.set(composer, rowPolicy, setMeasurePolicy)
                    Updater.set(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    Updater.set(composer, rowMaterialized, setModifier)
                    Spacers.horizontal.large(6, composer)
                    composer.startReplaceGroup(-105186886)
                    val spacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
                    composer.endGroup(false)
                    val buttonModifier = androidx.compose.foundation.layout.a_2.f(emptyModifier, spacing.padding)
                    composer.startReplaceGroup(1030502403)
                    val buttonTheme = composer.consume(colorsLocal) as DesignColors
                    composer.endGroup(false)
                    val buttonColors = Buttons.iconButtonColors(buttonTheme.emphasis, composer)
                    // The wrapper CallbackLambda(onClick, 4) is recreated only when onClick
                    // changed or nothing is remembered yet. Otherwise the remembered instance is
                    // reused across recompositions.
                    composer.startReplaceGroup(1057574419)
                    val changed = composer.changed(onClick)
                    var callback = composer.rememberedValue()
                    if (changed || callback === Remember.EMPTY) {
                        callback = CallbackLambda(onClick, 4)
                        composer.updateRememberedValue(callback)
                    }
                    val function = callback as Function0<*>
                    composer.endGroup(false)
                    // The icon button uses the emphasis color for its colors, padding from the
                    // theme spacing, and fixed icon content.
                    Buttons.iconButton(function, buttonModifier, false, null, buttonColors, ButtonContents.ICON, composer, 1572864)
                    composer.endGroup(true)
                    // After the row closes, another large spacer and the Section follow inside the
                    // column.
                    vertical.large(6, composer)
                    Section.render(androidx.compose.foundation.layout.a_2.a(3, 0.0f), composer, 6)
                    composer.endGroup(true)
                }
            }
            3 -> {
                // Hint text, or the default hint string while the state is empty.
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                // captured is read as State, so each access of value reads the current hint. The
                // value must be a CharSequence.
                val hint: State = captured as MutableState
                if ((flags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val text = DesignSystem.text
                    composer.startReplaceGroup(-543744125)
                    val value = hint.value as CharSequence
                    // An empty value shows the string resource instead. Any other value is shown
                    // as is and must be a String.
                    val label = (if (value.length == 0) StringResources.stringResource(2131820971, composer) else value) as String
                    composer.endGroup(false)
                    val current = hint.value
                    val color: Long
                    // Each branch opens its own outer group with a distinct key, plus an inner
                    // group for the color lookup. The single endGroup after the branch closes
                    // whichever outer group was opened.
                    if ((current as CharSequence).length > 0) {
                        composer.startReplaceGroup(-543738813)
                        composer.startReplaceGroup(1030502403)
                        val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                        composer.endGroup(false)
                        color = colors.content
                    } else {
                        composer.startReplaceGroup(-543737857)
                        composer.startReplaceGroup(1030502403)
                        val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                        composer.endGroup(false)
                        color = colors.hint
                    }
                    composer.endGroup(false)
                    // For example, an empty state shows the resource text in the hint color, while
                    // a value "Rain" shows "Rain" in the content color.
                    text.body(null, label, color, 0, null, composer, 196608, 25)
                }
            }
            4 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                val prompt = captured as PromptController
                if ((flags and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // PromptAction(prompt, 0) is rebuilt only when the prompt instance changed or
                    // nothing is remembered. Otherwise the same function object is passed to the
                    // button on each recomposition.
                    composer.startReplaceGroup(-1879929090)
                    val changed = composer.changedInstance(prompt)
                    var callback = composer.rememberedValue()
                    if (changed || callback === Remember.EMPTY) {
                        callback = PromptAction(prompt, 0)
                        composer.updateRememberedValue(callback)
                    }
                    val function = callback as Function0<*>
                    composer.endGroup(false)
                    Buttons.textButton(function, null, false, null, PromptContents.BUTTON, composer, 196608)
                }
            }
            else -> {
                // In this fallback branch captured must be a MainActivity.
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (((captured as MainActivity).lazyPaywallViewModel as Lazy<*>).value as PaywallViewModel).Content(composer)
                }
            }
        }
        return Unit
    }
}
