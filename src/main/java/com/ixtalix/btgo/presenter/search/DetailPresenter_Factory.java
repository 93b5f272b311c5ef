/*
 * Builds DetailPresenter objects for Dagger. get() takes a DataManager from the stored provider
 * and passes it to the constructor. The static create and newDetailPresenter helpers produce a
 * factory or a presenter directly.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailPresenter_Factory implements Factory<DetailPresenter> {
  /**
   * Queried on each get(); this provider decides whether DataManager instances are shared.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public DetailPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public DetailPresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static DetailPresenter provideInstance(Provider<DataManager> mDataManagerProvider) {
    return new DetailPresenter(mDataManagerProvider.get());
  }

  public static DetailPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new DetailPresenter_Factory(mDataManagerProvider);
  }

  public static DetailPresenter newDetailPresenter(DataManager mDataManager) {
    return new DetailPresenter(mDataManager);
  }
}
