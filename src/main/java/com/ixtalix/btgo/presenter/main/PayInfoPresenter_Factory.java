/*
 * Dagger factory that builds PayInfoPresenter instances from a DataManager provider. get()
 * delegates to provideInstance, which queries the provider on each call, so every get() yields a
 * new presenter. create wraps a provider in a factory, and newPayInfoPresenter builds a presenter
 * from a DataManager already in hand.
 */
package com.ixtalix.btgo.presenter.main;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayInfoPresenter_Factory implements Factory<PayInfoPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PayInfoPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PayInfoPresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static PayInfoPresenter provideInstance(
      Provider<DataManager> mDataManagerProvider) {
    return new PayInfoPresenter(mDataManagerProvider.get());
  }

  public static PayInfoPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider) {
    return new PayInfoPresenter_Factory(mDataManagerProvider);
  }

  public static PayInfoPresenter newPayInfoPresenter(DataManager dataManager) {
    return new PayInfoPresenter(dataManager);
  }
}
