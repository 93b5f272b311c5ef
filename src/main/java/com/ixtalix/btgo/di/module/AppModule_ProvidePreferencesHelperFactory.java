/*
 * Provider for PreferencesHelper. Each get() obtains an ImplPreferencesHelper and passes it
 * through AppModule.providePreferencesHelper, which returns it as the interface type; a null
 * result is rejected.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.model.prefs.ImplPreferencesHelper;
import com.ixtalix.btgo.model.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
    private final AppModule module;
    private final Provider<ImplPreferencesHelper> implPreferencesHelperProvider;

    public AppModule_ProvidePreferencesHelperFactory(AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
        this.module = module;
        this.implPreferencesHelperProvider = implPreferencesHelperProvider;
    }

    @Override
    public PreferencesHelper get() {
        return provideInstance(module, implPreferencesHelperProvider);
    }

    public static PreferencesHelper provideInstance(AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
        // The concrete helper is requested on every call. Repeated lookups share one instance only
        // if the ImplPreferencesHelper provider caches it.
        return proxyProvidePreferencesHelper(module, implPreferencesHelperProvider.get());
    }

    public static AppModule_ProvidePreferencesHelperFactory create(AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
        return new AppModule_ProvidePreferencesHelperFactory(module, implPreferencesHelperProvider);
    }

    public static PreferencesHelper proxyProvidePreferencesHelper(AppModule instance, ImplPreferencesHelper implPreferencesHelper) {
        // The module returns its argument unchanged, so a NullPointerException here means the
        // concrete helper's provider produced null.
        return Preconditions.checkNotNull(instance.providePreferencesHelper(implPreferencesHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
