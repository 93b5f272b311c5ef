/*
 * Provider for a Retrofit instance: get() resolves a Retrofit.Builder and an OkHttpClient and
 * passes both to HttpModule.provideMeRetrofit. It mirrors the Douban factory's inputs and flow but
 * calls a different module method.
 */
package com.ixtalix.btgo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideMeRetrofitFactory implements Factory<Retrofit> {
    private final HttpModule module;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<OkHttpClient> clientProvider;

    public HttpModule_ProvideMeRetrofitFactory(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        return provideInstance(module, builderProvider, clientProvider);
    }

    public static Retrofit provideInstance(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        // The builder is resolved before the client, and both are fetched on every call. If both
        // Retrofit factories get the same builder provider, the builder each receives depends on
        // that provider.
        return proxyProvideMeRetrofit(module, builderProvider.get(), clientProvider.get());
    }

    public static HttpModule_ProvideMeRetrofitFactory create(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        return new HttpModule_ProvideMeRetrofitFactory(module, builderProvider, clientProvider);
    }

    public static Retrofit proxyProvideMeRetrofit(HttpModule instance, Retrofit.Builder builder, OkHttpClient okHttpClient) {
        // A null from provideMeRetrofit throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideMeRetrofit(builder, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
