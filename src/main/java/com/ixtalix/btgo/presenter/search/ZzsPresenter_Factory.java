/*
 * Dagger factory that builds ZzsPresenter objects from a DataManager provider. get() delegates to
 * the static provideInstance, which pulls a DataManager from the provider and constructs a new
 * presenter on every call.
 */
package com.ixtalix.btgo.presenter.search;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZzsPresenter_Factory implements Factory<ZzsPresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public ZzsPresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public ZzsPresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static ZzsPresenter provideInstance(Provider<DataManager> mDataManagerProvider) {
    return new ZzsPresenter(mDataManagerProvider.get());
  }

  public static ZzsPresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new ZzsPresenter_Factory(mDataManagerProvider);
  }

  /**
   * Builds a presenter from a DataManager the caller already holds, with no provider involved.
   */
  public static ZzsPresenter newZzsPresenter(DataManager mDataManager) {
    return new ZzsPresenter(mDataManager);
  }
}
