/*
 * Injects HomeDetailActivity's presenter. injectMembers asks the HomeDetailPresenter Provider for
 * a value on every call and hands it to BaseActivity_MembersInjector.injectMPresenter, which sets
 * the presenter field declared on the base activity.
 */
package com.ixtalix.btgo.ui.search.activity;

import com.ixtalix.btgo.base.BaseActivity_MembersInjector;
import com.ixtalix.btgo.presenter.search.HomeDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeDetailActivity_MembersInjector implements MembersInjector<HomeDetailActivity> {
  private final Provider<HomeDetailPresenter> mPresenterProvider;

  public HomeDetailActivity_MembersInjector(Provider<HomeDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeDetailActivity> create(
      Provider<HomeDetailPresenter> mPresenterProvider) {
    return new HomeDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
