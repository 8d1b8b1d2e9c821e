/*
 * Shows one centred row of secondary-coloured text, padded vertically by the theme's extra-large
 * spacing. The text is a string resource, then ": ", then the version name that the package
 * manager reports for the app's own package.
 */
package app.paywall

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors

// The settings list's app-version row (moved here from SettingsComposables.kt, kind 5).

@Composable
internal fun AppVersionRow(packageManager: PackageManager, context: Context) {
    // The package info is fetched during composition, so each recomposition of this row queries
    // the package manager again, with flags 0.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = LocalThemeColors.spacing.current.extraLarge.dp),
        horizontalArrangement = Arrangement.Center
    ) {
        // versionName can be null, and the string concatenation then shows "null".
        Text(
            text = stringResource(2131821030) + ": " +
                packageManager.getPackageInfo(context.packageName, 0).versionName,
            color = Color(LocalThemeColors.colors.current.secondaryText.toULong())
        )
    }
}
