/*
 * Provider for OkHttpClient: each get() takes an OkHttpClient.Builder from its provider and passes
 * it to HttpModule.provideClient, rejecting a null result.
 */
package com.ixtalix.btgo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class HttpModule_ProvideClientFactory implements Factory<OkHttpClient> {
    private final HttpModule module;
    private final Provider<OkHttpClient.Builder> builderProvider;

    public HttpModule_ProvideClientFactory(HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
    }

    @Override
    public OkHttpClient get() {
        return provideInstance(module, builderProvider);
    }

    public static OkHttpClient provideInstance(HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
        // A builder is fetched on every call, and this factory caches no client. Two calls can
        // therefore give two distinct clients unless a caching provider wraps this factory.
        return proxyProvideClient(module, builderProvider.get());
    }

    public static HttpModule_ProvideClientFactory create(HttpModule module, Provider<OkHttpClient.Builder> builderProvider) {
        return new HttpModule_ProvideClientFactory(module, builderProvider);
    }

    public static OkHttpClient proxyProvideClient(HttpModule instance, OkHttpClient.Builder builder) {
        // A null from provideClient throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideClient(builder), "Cannot return null from a non-@Nullable @Provides method");
    }
}
