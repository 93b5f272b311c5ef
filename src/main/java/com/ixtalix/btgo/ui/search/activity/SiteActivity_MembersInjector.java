/*
 * Gives SiteActivity its presenter during Dagger injection. injectMembers takes a SitePresenter
 * from the provider and hands it to BaseActivity_MembersInjector.injectMPresenter. create is a
 * static factory that matches the constructor.
 */
package com.ixtalix.btgo.ui.search.activity;

import com.ixtalix.btgo.base.BaseActivity_MembersInjector;
import com.ixtalix.btgo.presenter.search.SitePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteActivity_MembersInjector implements MembersInjector<SiteActivity> {
  private final Provider<SitePresenter> mPresenterProvider;

  public SiteActivity_MembersInjector(Provider<SitePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SiteActivity> create(Provider<SitePresenter> mPresenterProvider) {
    return new SiteActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SiteActivity instance) {
    // get() runs once per injection, so the activity receives whatever instance the provider's
    // scope yields at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
