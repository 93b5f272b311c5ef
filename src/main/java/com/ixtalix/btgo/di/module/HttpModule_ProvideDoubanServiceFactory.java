/*
 * Provider for DoubanApis: each get() resolves a Retrofit from its provider and hands it to
 * HttpModule.provideDoubanService, rejecting a null result.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.model.http.api.DoubanApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HttpModule_ProvideDoubanServiceFactory implements Factory<DoubanApis> {
    private final HttpModule module;
    private final Provider<Retrofit> retrofitProvider;

    public HttpModule_ProvideDoubanServiceFactory(HttpModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public DoubanApis get() {
        return provideInstance(module, retrofitProvider);
    }

    public static DoubanApis provideInstance(HttpModule module, Provider<Retrofit> retrofitProvider) {
        // The service depends on whichever Retrofit this provider was built with, and that
        // Retrofit is fetched again on every call.
        return proxyProvideDoubanService(module, retrofitProvider.get());
    }

    public static HttpModule_ProvideDoubanServiceFactory create(HttpModule module, Provider<Retrofit> retrofitProvider) {
        return new HttpModule_ProvideDoubanServiceFactory(module, retrofitProvider);
    }

    public static DoubanApis proxyProvideDoubanService(HttpModule instance, Retrofit retrofit) {
        // A null from provideDoubanService becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideDoubanService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
