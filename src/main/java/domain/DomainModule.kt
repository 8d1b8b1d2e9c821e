package domain

import app.di3.weatherDefinitions
import org.koin.core.module.Module

/** The weather forecast: repository, cache, service, use case (MapLambdas(0)). */
val domainModule: Module = Module().also(::weatherDefinitions)
