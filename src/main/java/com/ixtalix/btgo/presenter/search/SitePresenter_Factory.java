/*
 * Builds SitePresenter objects for Dagger. get() obtains a DataManager from the stored provider
 * and constructs the presenter. The static create and newSitePresenter helpers give a factory or a
 * presenter directly.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SitePresenter_Factory implements Factory<SitePresenter> {
  /**
   * Read on each get(); it decides whether presenters share a DataManager.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public SitePresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public SitePresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static SitePresenter provideInstance(Provider<DataManager> mDataManagerProvider) {
    return new SitePresenter(mDataManagerProvider.get());
  }

  public static SitePresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new SitePresenter_Factory(mDataManagerProvider);
  }

  public static SitePresenter newSitePresenter(DataManager mDataManager) {
    return new SitePresenter(mDataManager);
  }
}
