/*
 * Draws a Compose screen without composable-function syntax: the class has the runtime (Composer,
 * Int) lambda shape and picks what to draw by switchId. Any id other than 0 draws a full-size
 * Surface in the theme background color, and its content is a new instance with id 0. Id 0 draws a
 * centered column with a title, a message and a button whose click runs a ContextAction built from
 * context and callback. Both branches skip when Compose reports that nothing changed.
 */
package app.startup

import actions.ContextAction
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.tellus.MainActivity
import com.zaltelor.salvatore.tellus.R

class ComposeContentLambda(
  val activity: MainActivity,
  val context: Context,
  val callback : () -> Unit,
  val switchId: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(first: Any?, second: Any?) {
    val emptyModifier: Modifier = Modifier
    when (switchId) {
      0 -> {
        val composer = first as Composer
        // The second argument holds the change flags. When its low two bits equal 2 and the
        // composer allows skipping, the group is skipped and the earlier output is kept. For
        // example, flags 6 give 6 and 3 = 2.
        if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // A centered column: title, gap, message, gap, button, larger gap.
          content(composer) {
            // Spacing, colors and typography come from composition locals, so the column follows
            // whichever theme is provided above it.
            val dimens: DesignSpacing = LocalThemeColors.spacing.current
            val themeColors: DesignColors = LocalThemeColors.colors.current
            val typography: AppTypography = LocalThemeColors.typography.current
            val columnModifier = emptyModifier.padding(dimens.screenPadding.dp)
            Column(columnModifier, Arrangement.Center, Alignment.CenterHorizontally) {
              // The title and message are looked up by numeric resource id. Only the button label
              // uses a named R.string entry.
              val title = activity.getString(2131820919)
              // Theme colors are stored as numbers and passed to Color as packed ULong values.
              Text(title, color = Color(themeColors.titleText.toULong()), style = typography.headline)
              Spacer(Modifier.height(dimens.space16.dp))
              val message = activity.getString(2131820918)
              Text(message, color = Color(themeColors.bodyText.toULong()), style = typography.bodyMedium, textAlign = TextAlign.Center)
              Spacer(Modifier.height(dimens.space16.dp))
              // The button is 70% of the width and 56dp tall, and the itemPadding vertical padding
              // sits inside that height.
              val buttonModifier = emptyModifier.fillMaxWidth(0.7f).height(56.dp).padding(vertical = dimens.itemPadding.dp)
              val colors = ButtonDefaults.buttonColors(containerColor = Color(themeColors.primary.toULong()))
              // The click action is rebuilt only when context or callback changes, so
              // recompositions keep the same onClick.
              val onClick = remember(context, callback) { ContextAction(context, 17, callback) }
              Button(onClick, buttonModifier, colors = colors) {
                Text(activity.getString(R.string.notification_permission_button))
              }
              Spacer(Modifier.height(dimens.space24.dp))
            }
          }
        }
      }

      else -> {
        val composer = first as Composer
        if ((3 and (second as Number).toInt()) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          content(composer) {
            val background = LocalThemeColors.colors.current.backgroundPrimary
            // The cast works because this class already takes (Composer, Int), which is the shape
            // a no-argument composable lambda has at runtime.
            Surface(
              emptyModifier.fillMaxSize().wrapContentSize(),
              color = Color(background.toULong()),
              content = ComposeContentLambda(activity, context, callback, 0) as @Composable () -> Unit
            )
          }
        }
      }
    }
  }

  /** Runs a composable [block] with this lambda's explicit composer. */
  @Suppress("UNCHECKED_CAST")
  private fun content(composer: Composer, block: @Composable () -> Unit) {
    (block as (Composer, Int) -> Unit).invoke(composer, 0)
  }
}
