/*
 * Dagger factory that builds PromotePresenter instances from a DataManager provider. get()
 * delegates to provideInstance, which queries the provider on each call, so every get() yields a
 * new presenter. create wraps a provider in a factory, and newPromotePresenter builds a presenter
 * from a DataManager already in hand.
 */
package com.ixtalix.btgo.presenter.main;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotePresenter_Factory implements Factory<PromotePresenter> {
  private final Provider<DataManager> mDataManagerProvider;

  public PromotePresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PromotePresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static PromotePresenter provideInstance(
      Provider<DataManager> mDataManagerProvider) {
    return new PromotePresenter(mDataManagerProvider.get());
  }

  public static PromotePresenter_Factory create(
      Provider<DataManager> mDataManagerProvider) {
    return new PromotePresenter_Factory(mDataManagerProvider);
  }

  public static PromotePresenter newPromotePresenter(DataManager dataManager) {
    return new PromotePresenter(dataManager);
  }
}
