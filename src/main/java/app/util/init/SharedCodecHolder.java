/*
 * Builds a single Koin module once at class load, filled by ModuleBody variant 8, and exposes it
 * statically.
 */
package app.util.init;

import app.di.ModuleBody;

import org.koin.core.module.Module;

public abstract class SharedCodecHolder {
    public static final Module module;

    static {
        ModuleBody configurator = new ModuleBody(8);
        Module builder = new Module();
        configurator.invoke(builder);
        module = builder;
    }
}
