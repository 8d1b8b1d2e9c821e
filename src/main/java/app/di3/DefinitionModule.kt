package app.di3

import factory.SingleFactory
import modules.ModuleBuilder
import logging.LogLevel2
import definition.Definition
import scope.KoinScope
import params.DefinitionParams

import app.state.SyncRepository

object DefinitionModule {
    val module: ModuleBuilder = ModuleBuilder().apply {
        val definition = { _: KoinScope, _: DefinitionParams -> SyncRepository() }
        val primaryType = SyncRepository::class
        val scopeQualifier = LogLevel2.DEFAULT
        // Registers one SyncRepository definition through SingleFactory. The lambda ignores scope
        // and parameters, so building it needs no other definitions.
        add(
            SingleFactory(
                Definition(
                    scopeQualifier,
                    primaryType,
                    definition,
                    1
                )
            )
        )
    }
}
