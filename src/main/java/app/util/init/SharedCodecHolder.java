package app.util.init;

import app.di.ModuleConfigurator;

import modules.ModuleBuilder;

/**
 * The static initializer runs once, so every user shares one builder.
 */
public abstract class SharedCodecHolder {
    public static final ModuleBuilder instance;

    static {
        ModuleConfigurator configurator = new ModuleConfigurator(8);
        ModuleBuilder builder = new ModuleBuilder();
        configurator.invoke(builder);
        instance = builder;
    }
}
