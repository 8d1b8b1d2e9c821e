package data

import app.di.ModuleBody
import org.koin.core.module.Module

/** The earthquake feed: remote source, repository, events (ModuleBody(28)). */
val dataModule: Module = Module().also(ModuleBody(28))

/** Reverse geocoding: repository and use case (ModuleBody's default case). */
val repositoryModule: Module = Module().also(ModuleBody(29))
