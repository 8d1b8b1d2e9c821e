package settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.R
import app.compose.ContentRenderer
import app.paywall.AppVersionRow
import app.theme.LocalThemeColors
import app.ui.rows.LabelText
import app.ui.settings.cooldownClickable

/**
 * The settings screen: ContentRenderer's sheet-backed scaffold (the back-arrow top bar, the
 * settings list, and the sheet of [sheetState] shown and hidden as the view model's [SheetAction]s
 * ask).
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppSettingsScreen(
    viewModel: UnitOfMeasureViewModel,
    sheetState: ModalBottomSheetState,
    navHostController: NavHostController,
) {
    @Suppress("UNCHECKED_CAST")
    (ContentRenderer(viewModel, sheetState, navHostController, 1) as @Composable () -> Unit)()
}

/**
 * The settings list inside the scaffold's [paddingValues]: the unit of measure (a tap opens the
 * unit sheet), rate the app, contact us, privacy policy and terms of use (each with its 400 ms tap
 * cooldown), then the app version.
 */
@Composable
fun AppSettingsList(
    viewModel: UnitOfMeasureViewModel,
    paddingValues: PaddingValues,
) {
    val state = viewModel.state.collectAsState().value as AppSettingsState
    val context = LocalContext.current
    val spacing = LocalThemeColors.spacing.current

    Column(
        Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = spacing.space16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { viewModel.sendEvent(OnOpenEditor) }
                .padding(vertical = spacing.space12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(R.string.settings_unit_of_measure),
                Modifier.weight(1f),
                color = Color(LocalThemeColors.current.bodyText.toULong())
            )
            @Suppress("UNCHECKED_CAST")
            (LargeUnitOfMeasureItem(state) as @Composable RowScope.() -> Unit)()
        }
        LabelText(Modifier.cooldownClickable(0, context), stringResource(R.string.settings_rate_app), R.drawable.ic_rate)
        LabelText(Modifier.cooldownClickable(1, context), stringResource(R.string.settings_contact_us), R.drawable.ic_support)
        LabelText(Modifier.cooldownClickable(2, context), stringResource(R.string.settings_privacy_policy), R.drawable.ic_privacy)
        LabelText(Modifier.cooldownClickable(3, context), stringResource(R.string.settings_terms_of_use), R.drawable.ic_terms)
        AppVersionRow(context.packageManager, context)
    }
}

/** The unit-of-measure sheet for the sheet state [state], above the bottom [paddingValues]. */
@Composable
fun AppSettingsSheetContent(
    viewModel: UnitOfMeasureViewModel,
    state: SettingsUiState,
    paddingValues: PaddingValues,
) {
    Column {
        @Suppress("UNCHECKED_CAST")
        (UnitOfMeasureSheet(viewModel, state, paddingValues) as @Composable ColumnScope.() -> Unit)()
    }
}
