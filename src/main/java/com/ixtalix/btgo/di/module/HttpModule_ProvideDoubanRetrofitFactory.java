/*
 * Provider for a Retrofit instance: get() resolves a Retrofit.Builder and an OkHttpClient and
 * passes both to HttpModule.provideDoubanRetrofit. HttpModule_ProvideMeRetrofitFactory takes the
 * same two inputs but calls provideMeRetrofit, so the two factories differ only in the module
 * method they call.
 */
package com.ixtalix.btgo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class HttpModule_ProvideDoubanRetrofitFactory implements Factory<Retrofit> {
    private final HttpModule module;
    private final Provider<Retrofit.Builder> builderProvider;
    private final Provider<OkHttpClient> clientProvider;

    public HttpModule_ProvideDoubanRetrofitFactory(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        return provideInstance(module, builderProvider, clientProvider);
    }

    public static Retrofit provideInstance(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        // The builder is resolved before the client. Both are fetched on every call, so any
        // caching of either one comes from its provider.
        return proxyProvideDoubanRetrofit(module, builderProvider.get(), clientProvider.get());
    }

    public static HttpModule_ProvideDoubanRetrofitFactory create(HttpModule module, Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> clientProvider) {
        return new HttpModule_ProvideDoubanRetrofitFactory(module, builderProvider, clientProvider);
    }

    public static Retrofit proxyProvideDoubanRetrofit(HttpModule instance, Retrofit.Builder builder, OkHttpClient okHttpClient) {
        // A null from provideDoubanRetrofit throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideDoubanRetrofit(builder, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
