package worker

import app.startup.AppInitializer
import org.koin.dsl.module

/** The start-up work MainActivity runs. */
val workerModule = module {
    factory { AppInitializer() }
}
