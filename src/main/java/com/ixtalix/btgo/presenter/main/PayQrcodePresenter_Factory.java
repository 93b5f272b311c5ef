/*
 * Dagger factory that builds PayQrcodePresenter instances from a DataManager provider. get()
 * delegates to provideInstance, which queries the provider on each call, so every get() yields a
 * new presenter. create wraps a provider in a factory, and newPayQrcodePresenter builds a
 * presenter from a DataManager already in hand.
 */
package com.ixtalix.btgo.presenter.main;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayQrcodePresenter_Factory implements Factory<PayQrcodePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PayQrcodePresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PayQrcodePresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static PayQrcodePresenter provideInstance(
      Provider<DataManager> mDataManagerProvider) {
    return new PayQrcodePresenter(mDataManagerProvider.get());
  }

  public static PayQrcodePresenter_Factory create(
      Provider<DataManager> mDataManagerProvider) {
    return new PayQrcodePresenter_Factory(mDataManagerProvider);
  }

  public static PayQrcodePresenter newPayQrcodePresenter(DataManager dataManager) {
    return new PayQrcodePresenter(dataManager);
  }
}
