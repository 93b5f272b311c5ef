/*
 * Builds ContainerPresenter objects for Dagger. get() reads a DataManager from the stored provider
 * and constructs a presenter with it. The static create and newContainerPresenter helpers return a
 * factory or a presenter directly.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContainerPresenter_Factory implements Factory<ContainerPresenter> {
  /**
   * Read on each get(), so any sharing of the DataManager is decided by this provider.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public ContainerPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ContainerPresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static ContainerPresenter provideInstance(Provider<DataManager> mDataManagerProvider) {
    return new ContainerPresenter(mDataManagerProvider.get());
  }

  public static ContainerPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new ContainerPresenter_Factory(mDataManagerProvider);
  }

  public static ContainerPresenter newContainerPresenter(DataManager mDataManager) {
    return new ContainerPresenter(mDataManager);
  }
}
