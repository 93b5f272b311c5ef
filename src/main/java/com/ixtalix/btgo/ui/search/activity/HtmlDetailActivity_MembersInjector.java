/*
 * Injects HtmlDetailActivity's presenter using a HomeDetailPresenter Provider, the same presenter
 * type HomeDetailActivity uses. Each injectMembers call gets a value from the Provider and sets it
 * through BaseActivity_MembersInjector.injectMPresenter on the base activity's field.
 */
package com.ixtalix.btgo.ui.search.activity;

import com.ixtalix.btgo.base.BaseActivity_MembersInjector;
import com.ixtalix.btgo.presenter.search.HomeDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HtmlDetailActivity_MembersInjector implements MembersInjector<HtmlDetailActivity> {
  private final Provider<HomeDetailPresenter> mPresenterProvider;

  public HtmlDetailActivity_MembersInjector(Provider<HomeDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HtmlDetailActivity> create(
      Provider<HomeDetailPresenter> mPresenterProvider) {
    return new HtmlDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HtmlDetailActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
