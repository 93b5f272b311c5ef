/*
 * Builds HomePresenter objects for Dagger. get() reads a DataManager from the stored provider and
 * hands it to a new presenter. The static create and newHomePresenter helpers return a factory or
 * a presenter directly.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  /**
   * Consulted on every get(); sharing of DataManager is left to it.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public HomePresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public HomePresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static HomePresenter provideInstance(Provider<DataManager> mDataManagerProvider) {
    return new HomePresenter(mDataManagerProvider.get());
  }

  public static HomePresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new HomePresenter_Factory(mDataManagerProvider);
  }

  public static HomePresenter newHomePresenter(DataManager mDataManager) {
    return new HomePresenter(mDataManager);
  }
}
