/*
 * Builds EnginePresenter objects for Dagger. get() passes a DataManager from the stored provider
 * to a new presenter. The static create and newEnginePresenter helpers return a factory or a
 * presenter directly.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnginePresenter_Factory implements Factory<EnginePresenter> {
  /**
   * Read anew on every get(); sharing of the DataManager is up to this provider.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public EnginePresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public EnginePresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static EnginePresenter provideInstance(Provider<DataManager> mDataManagerProvider) {
    return new EnginePresenter(mDataManagerProvider.get());
  }

  public static EnginePresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new EnginePresenter_Factory(mDataManagerProvider);
  }

  public static EnginePresenter newEnginePresenter(DataManager mDataManager) {
    return new EnginePresenter(mDataManager);
  }
}
