/*
 * Provider for EngineManager: each get() takes an OkHttpClient.Builder from its provider and
 * passes it to AppModule.provideEngineManager, rejecting a null result.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.model.engine.EngineManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideEngineManagerFactory implements Factory<EngineManager> {
    private final AppModule module;
    private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

    public AppModule_ProvideEngineManagerFactory(AppModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        this.module = module;
        this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
    }

    @Override
    public EngineManager get() {
        return provideInstance(module, okHttpClientBuilderProvider);
    }

    public static EngineManager provideInstance(AppModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        // The builder is whatever its provider yields on this call. OkHttpClient.Builder is
        // mutable, so changes EngineManager makes to it reach other users only if that provider
        // returns a shared instance.
        return proxyProvideEngineManager(module, okHttpClientBuilderProvider.get());
    }

    public static AppModule_ProvideEngineManagerFactory create(AppModule module, Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
        return new AppModule_ProvideEngineManagerFactory(module, okHttpClientBuilderProvider);
    }

    public static EngineManager proxyProvideEngineManager(AppModule instance, OkHttpClient.Builder builder) {
        // A null from provideEngineManager throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideEngineManager(builder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
