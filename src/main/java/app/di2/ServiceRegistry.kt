/*
 * Declares a Koin module that provides one shared FirebaseConfigStore through single.
 */
package app.di2

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Holds the shared DI module.
 */
abstract class ServiceRegistry()
{
    companion object
    {
        val registry: Module = module {
            single { FirebaseConfigStore() }
        }
    }
}
