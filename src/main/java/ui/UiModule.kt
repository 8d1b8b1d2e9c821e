package ui

import app.coroutine.naming.ScopeDefinition
import app.navigation2.DirectionNavigator
import app.settings.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The navigator every screen sends its routes to, and the settings MainActivity loads. */
val uiModule = module {
    // One navigator, so the nav host sees the routes every view model sends.
    single { ScopeDefinition(25)(this, it) as DirectionNavigator }
    viewModel { SettingsViewModel(get(), get()) }
}
