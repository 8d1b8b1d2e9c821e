package viewmodel

import app.di.ModuleBody
import org.koin.core.module.Module

/** The home, unit and notification view models (ModuleBody(14)). */
val viewModelModule: Module = Module().also(ModuleBody(14))
