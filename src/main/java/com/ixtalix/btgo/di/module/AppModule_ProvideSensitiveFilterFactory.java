/*
 * Provider for SensitiveFilter: get() returns whatever AppModule.provideSensitiveFilter gives, and
 * that method returns the shared SensitiveFilter.DEFAULT.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.util.filter.SensitiveFilter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSensitiveFilterFactory implements Factory<SensitiveFilter> {
    private final AppModule module;

    public AppModule_ProvideSensitiveFilterFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SensitiveFilter get() {
        return provideInstance(module);
    }

    public static SensitiveFilter provideInstance(AppModule module) {
        return proxyProvideSensitiveFilter(module);
    }

    public static AppModule_ProvideSensitiveFilterFactory create(AppModule module) {
        return new AppModule_ProvideSensitiveFilterFactory(module);
    }

    public static SensitiveFilter proxyProvideSensitiveFilter(AppModule instance) {
        // If SensitiveFilter.DEFAULT were null, every lookup would fail here with a
        // NullPointerException instead of injecting null.
        return Preconditions.checkNotNull(instance.provideSensitiveFilter(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
