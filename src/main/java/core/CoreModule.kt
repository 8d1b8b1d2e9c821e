package core

import app.util.init.SharedCodecHolder
import org.koin.core.module.Module

/** The app-wide singletons: preferences, analytics, remote settings, purchases (ModuleBody(8)). */
val coreModule: Module = SharedCodecHolder.module
