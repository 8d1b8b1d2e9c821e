/*
 * Hosts the settings screen inside a modal bottom sheet layout. One Koin-provided
 * UnitOfMeasureViewModel feeds both the sheet content and the screen. The sheet state starts
 * hidden and is handed to AppSettingsScreen, which shows and hides the sheet. The sheet's content
 * is redrawn from the view model's flow each time that flow emits.
 */
package h9

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import app.theme.LocalThemeColors
import org.koin.androidx.compose.koinViewModel
import settings.AppSettingsScreen
import settings.AppSettingsSheetContent
import settings.SettingsUiState
import settings.UnitOfMeasureViewModel

// The settings route with its unit-of-measure sheet (moved here from ComposeUtilsKt.kt).

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AppSettingsSheetHost(
    navHostController: NavHostController,
    paddingValues: PaddingValues
) {
    val viewModel: UnitOfMeasureViewModel = koinViewModel()

    // rememberModalBottomSheetState keeps this one state across recompositions, so the layout and
    // the screen always act on the same sheet.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // The cast throws ClassCastException if the emitted state is of any other type.
    val state = viewModel.flow.collectAsState().value as SettingsUiState

    val designColors = LocalThemeColors.current

    ModalBottomSheetLayout(
        sheetContent = {
            AppSettingsSheetContent(viewModel, state, paddingValues)
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color(designColors.backgroundPrimary.toULong()),
    ) {
        AppSettingsScreen(viewModel, sheetState, navHostController)
    }
}
