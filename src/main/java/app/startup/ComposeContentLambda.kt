package app.startup

import actions.ContextAction
import android.content.Context
import androidx.compose.foundation.layout.PaddingModifiers
import androidx.compose.foundation.layout.SizeModifiers
import com.zaltelor.salvatore.tellus.MainActivity
import common.UiUtils
import keyhash.KeyHashes
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnPolicy
import modifier.Alignments
import modifier.Materializer
import modifier.RootModifier
import runtime.NodeUpdater
import runtime.RememberMarker
import runtime.UiComposer
import text.TextAlignment
import theme.AppTheme
import ui.ActivityContent
import ui.Spacings
import ui.TextBlocks
import uinode.NodeSetters
import widgets.ButtonColorsFactory
import widgets.Buttons
import widgets.ColorPalette
import widgets.PaletteLocals

/**
 * A switchId of 0 draws the centered column with title, message and button. Any other value wraps
 * that same content, built with switchId 0, in a full-size surface on the palette background.
 */
class ComposeContentLambda(
  val activity: MainActivity,
  val context: Context,
  val callback : () -> Unit,
  val switchId: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(first: Any?, second: Any?) {
    val emptyModifier = RootModifier.instance
    when (switchId) {
      0 -> {
        val composer = first as UiComposer
        // When the low two bits of the changed mask equal 2 and the composer allows skipping, the
        // previous output is kept and the body is not rerun.
        if (((second as Number).toInt() and 3) == 2 && composer.isSkipping()) {
          composer.skipToGroupEnd()
        } else {
          val columnModifier = PaddingModifiers.paddingAll(emptyModifier, AppTheme.dimens(composer).screenPadding)
          val measurePolicy = ColumnPolicy.of(Arrangements.centered, Alignments.centerHorizontally, composer, 48)
          val keyHash = composer.compositeKeyHash
          val localMap = composer.currentLocalMap()
          val materialized = Materializer.materialize(composer, columnModifier)
          val factory = NodeSetters.factory
          // A layout node is created only while inserting. Otherwise the existing node is reused
          // and the updates below push only changed values.
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          NodeUpdater.update(composer, measurePolicy, NodeSetters.setMeasurePolicy)
          NodeUpdater.update(composer, localMap, NodeSetters.setLocalMap)
          val keyHashSetter = NodeSetters.setCompositeKeyHash
          // The key hash is written only on insert or when it differs from the remembered one.
          if (composer.inserting || composer.rememberedValue() != keyHash) {
            KeyHashes.apply(keyHash, composer, keyHash, keyHashSetter)
          }
          NodeUpdater.update(composer, materialized, NodeSetters.setModifier)
          val textBlocks = TextBlocks.shared
          val title = activity.getString(2131820919)
          textBlocks.title(0, 0, 53, AppTheme.colors(composer).titleColor, composer, null, null, title, false)
          val spacing = Spacings.regular
          spacing.gap(0, composer)
          val message = activity.getString(2131820918)
          textBlocks.body(null, message, AppTheme.colors(composer).bodyColor, 0, TextAlignment(3), composer, 0, 9)
          spacing.gap(0, composer)
          // The button takes 70% of the width at a height of 56.
          val buttonModifier = PaddingModifiers.paddingSymmetric(
            SizeModifiers.withHeight(SizeModifiers.widthFraction(emptyModifier, 0.7f), 56),
            0.0f, AppTheme.dimens(composer).buttonPadding, 1
          )
          val colors = ButtonColorsFactory.create(AppTheme.colors(composer).buttonColor, 0L, composer, 14)
          // The click action is rebuilt only when context or callback changes or nothing is
          // remembered yet, so recompositions keep the same onClick.
          composer.startReplaceGroup(-1476215943)
          val changed = composer.changed(context) or composer.changedInstance(callback)
          var remembered = composer.rememberedValue()
          if (changed || remembered === RememberMarker.EMPTY) {
            remembered = ContextAction(context, 17, callback)
            composer.updateRememberedValue(remembered)
          }
          val onClick = remembered as Function0<*>
          // This closes the replace group opened above, and the two must stay paired.
          composer.end(false)
          Buttons.button(
            onClick, buttonModifier, false, null, colors, null, null,
            ComposableLambdas.remember(1343650537, ActivityContent(7, activity), composer),
            composer, 805306368
          )
          spacing.largeGap(0, composer)
          // This closes the node started above.
          composer.end(true)
        }
      }

      else -> {
        val composer = first as UiComposer
        if ((3 and (second as Number).toInt()) == 2 && composer.isSkipping()) {
          composer.skipToGroupEnd()
        } else {
          UiUtils.surface(
            SizeModifiers.wrapSize(SizeModifiers.fillMax(emptyModifier)),
            (composer.consume(PaletteLocals.local) as ColorPalette).background,
            0L, 0L, 0.0f,
            ComposableLambdas.remember(-1857495015, ComposeContentLambda(activity, context, callback, 0), composer),
            composer, 1572870, 60
          )
        }
      }
    }
  }
}
