/*
 * Supplies RetrofitHelper instances to Dagger from two providers, one for each service. Each get()
 * pulls a value from both providers and builds a new helper. newRetrofitHelper skips the providers
 * for callers that already hold both services.
 */
package com.ixtalix.btgo.model.http;

import com.ixtalix.btgo.model.http.api.DoubanApis;
import com.ixtalix.btgo.model.http.api.MeApis;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitHelper_Factory implements Factory<RetrofitHelper> {
  /**
   * The providers are kept as they are, so both dependencies are resolved at each get() and not
   * when the factory is built.
   */
  private final Provider<MeApis> meApiServiceProvider;
  private final Provider<DoubanApis> doubanApisProvider;

  public RetrofitHelper_Factory(
      Provider<MeApis> meApiServiceProvider, Provider<DoubanApis> doubanApisProvider) {
    this.meApiServiceProvider = meApiServiceProvider;
    this.doubanApisProvider = doubanApisProvider;
  }

  @Override
  public RetrofitHelper get() {
    return provideInstance(meApiServiceProvider, doubanApisProvider);
  }

  public static RetrofitHelper provideInstance(
      Provider<MeApis> meApiServiceProvider, Provider<DoubanApis> doubanApisProvider) {
    return new RetrofitHelper(meApiServiceProvider.get(), doubanApisProvider.get());
  }

  /**
   * Only wraps the two providers; nothing is resolved until get() is called.
   */
  public static RetrofitHelper_Factory create(
      Provider<MeApis> meApiServiceProvider, Provider<DoubanApis> doubanApisProvider) {
    return new RetrofitHelper_Factory(meApiServiceProvider, doubanApisProvider);
  }

  public static RetrofitHelper newRetrofitHelper(MeApis meApis, DoubanApis doubanApis) {
    return new RetrofitHelper(meApis, doubanApis);
  }
}
