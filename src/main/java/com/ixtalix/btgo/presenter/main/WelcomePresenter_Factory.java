/*
 * Builds WelcomePresenter objects for Dagger. Each get() asks the stored DataManager provider for
 * a value and passes it to a new presenter. The static create and newWelcomePresenter helpers
 * build a factory or a presenter without an instance.
 */
package com.ixtalix.btgo.presenter.main;

import com.ixtalix.btgo.model.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomePresenter_Factory implements Factory<WelcomePresenter> {
  /**
   * Asked again on every get(), so whether presenters share one DataManager depends on this
   * provider.
   */
  private final Provider<DataManager> mDataManagerProvider;

  public WelcomePresenter_Factory(Provider<DataManager> mDataManagerProvider) {
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public WelcomePresenter get() {
    return provideInstance(mDataManagerProvider);
  }

  public static WelcomePresenter provideInstance(Provider<DataManager> mDataManagerProvider) {
    return new WelcomePresenter(mDataManagerProvider.get());
  }

  public static WelcomePresenter_Factory create(Provider<DataManager> mDataManagerProvider) {
    return new WelcomePresenter_Factory(mDataManagerProvider);
  }

  /**
   * Skips the provider; the caller supplies the DataManager itself.
   */
  public static WelcomePresenter newWelcomePresenter(DataManager mDataManager) {
    return new WelcomePresenter(mDataManager);
  }
}
