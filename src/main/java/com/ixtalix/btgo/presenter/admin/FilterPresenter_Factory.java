/*
 * Dagger factory that builds FilterPresenter instances from a DataManager provider. get()
 * delegates to provideInstance, which asks the provider for a DataManager on each call, so every
 * get() returns a new presenter. create wraps a provider in a factory, and newFilterPresenter
 * builds a presenter directly from a DataManager already in hand.
 */
package com.ixtalix.btgo.presenter.admin;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterPresenter_Factory implements Factory<FilterPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public FilterPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public FilterPresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static FilterPresenter provideInstance(
      Provider<DataManager> mDataManagerProvider) {
    return new FilterPresenter(mDataManagerProvider.get());
  }

  public static FilterPresenter_Factory create(
      Provider<DataManager> mDataManagerProvider) {
    return new FilterPresenter_Factory(mDataManagerProvider);
  }

  public static FilterPresenter newFilterPresenter(DataManager dataManager) {
    return new FilterPresenter(dataManager);
  }
}
