/*
 * Injects DetailActivity's presenter. Each injectMembers call takes whatever the Provider returns
 * at that moment and stores it through BaseActivity_MembersInjector.injectMPresenter, so the field
 * it fills is declared on the base activity.
 */
package com.ixtalix.btgo.ui.search.activity;

import com.ixtalix.btgo.base.BaseActivity_MembersInjector;
import com.ixtalix.btgo.presenter.search.DetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final Provider<DetailPresenter> mPresenterProvider;

  public DetailActivity_MembersInjector(Provider<DetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DetailActivity> create(Provider<DetailPresenter> mPresenterProvider) {
    return new DetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DetailActivity instance) {
    // create and the constructor only store the Provider; nothing is fetched from it until
    // injection runs.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
