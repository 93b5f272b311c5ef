/*
 * Dagger factory that makes MeApis by taking a Retrofit from retrofitProvider and handing it to
 * HttpModule.provideMeService.
 */
package com.ixtalix.btgo.di.module;

import com.ixtalix.btgo.model.http.api.MeApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HttpModule_ProvideMeServiceFactory implements Factory<MeApis> {
  private final HttpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HttpModule_ProvideMeServiceFactory(HttpModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MeApis get() {
    // Each get() asks retrofitProvider again, so whether callers share one Retrofit depends on how
    // that provider is bound.
    return provideInstance(module, retrofitProvider);
  }

  public static MeApis provideInstance(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideMeService(module, retrofitProvider.get());
  }

  public static HttpModule_ProvideMeServiceFactory create(HttpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HttpModule_ProvideMeServiceFactory(module, retrofitProvider);
  }

  public static MeApis proxyProvideMeService(HttpModule instance, Retrofit retrofit) {
    // If provideMeService returns null, checkNotNull throws a NullPointerException with this
    // message, so null is never injected.
    return Preconditions.checkNotNull(instance.provideMeService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
