/*
 * Shows one line with the app's version: the localized settings_version label, a space, and then
 * the versionName that PackageManager reports for this app's own package.
 */
package app.ui.about

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

/** The about section at the end of the home list: the app's version. */
@Composable
fun AboutSection(packageManager: PackageManager, context: Context) {
    // Flag 0 asks for no optional package details; only versionName is read from the result.
    val versionName = packageManager.getPackageInfo(context.packageName, 0).versionName
    // Outside AppTheme these spacing steps are Dp.Unspecified, and the secondaryText colour below
    // is Color.Unspecified.
    val spacing = LocalThemeColors.spacing.current
    Text(
        text = stringResource(app.R.string.settings_version) + " " + versionName,
        modifier = Modifier.fillMaxWidth().padding(vertical = spacing.space16.dp),
        color = Color(LocalThemeColors.colors.current.secondaryText.toULong())
    )
}
