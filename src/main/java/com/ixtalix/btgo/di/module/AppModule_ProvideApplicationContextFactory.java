/*
 * Provider for the App binding: get() passes through the static helpers to
 * AppModule.provideApplicationContext and throws NullPointerException if that returns null.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.app.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Factory<App> {
    private final AppModule module;

    public AppModule_ProvideApplicationContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public App get() {
        return provideInstance(module);
    }

    public static App provideInstance(AppModule module) {
        return proxyProvideApplicationContext(module);
    }

    public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
        return new AppModule_ProvideApplicationContextFactory(module);
    }

    public static App proxyProvideApplicationContext(AppModule instance) {
        // The App comes from the AppModule constructor, so a null passed there fails here on the
        // first lookup, not when the module is created.
        return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
