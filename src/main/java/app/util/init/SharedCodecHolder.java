package app.util.init;

import app.di.ModuleConfigurator;

import org.koin.core.module.Module;

/**
 * The static initializer runs once, so every user shares one builder.
 */
public abstract class SharedCodecHolder {
    public static final Module module;

    static {
        ModuleConfigurator configurator = new ModuleConfigurator(8);
        Module builder = new Module();
        configurator.invoke(builder);
        module = builder;
    }
}
