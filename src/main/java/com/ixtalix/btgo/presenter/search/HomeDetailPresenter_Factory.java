/*
 * Builds HomeDetailPresenter objects for Dagger. get() takes a DataManager from the stored
 * provider and constructs the presenter with it. The static create and newHomeDetailPresenter
 * helpers give a factory or a presenter without a provider lookup.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeDetailPresenter_Factory implements Factory<HomeDetailPresenter> {
  /**
   * Asked on each get(); whether the DataManager is shared depends on this provider.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public HomeDetailPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public HomeDetailPresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static HomeDetailPresenter provideInstance(Provider<DataManager> mDataManagerProvider) {
    return new HomeDetailPresenter(mDataManagerProvider.get());
  }

  public static HomeDetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new HomeDetailPresenter_Factory(mDataManagerProvider);
  }

  public static HomeDetailPresenter newHomeDetailPresenter(DataManager mDataManager) {
    return new HomeDetailPresenter(mDataManager);
  }
}
