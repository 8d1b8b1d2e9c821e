package app.di3

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import app.state.SyncRepository

object DefinitionModule {
    val module: Module = Module().apply {
        val definition = { _: Scope, _: ParametersHolder -> SyncRepository() }
        // Registers one SyncRepository singleton. The lambda ignores scope and parameters, so
        // building it needs no other definitions.
        single(definition = definition)
    }
}
