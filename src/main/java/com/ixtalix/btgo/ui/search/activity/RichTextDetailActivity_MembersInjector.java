/*
 * Gives RichTextDetailActivity its presenter when Dagger injects it. injectMembers takes a
 * HomeDetailPresenter from the provider and passes it to
 * BaseActivity_MembersInjector.injectMPresenter, which performs the assignment.
 */
package com.ixtalix.btgo.ui.search.activity;

import com.ixtalix.btgo.base.BaseActivity_MembersInjector;
import com.ixtalix.btgo.presenter.search.HomeDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RichTextDetailActivity_MembersInjector implements MembersInjector<RichTextDetailActivity> {
  private final Provider<HomeDetailPresenter> mPresenterProvider;

  public RichTextDetailActivity_MembersInjector(Provider<HomeDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RichTextDetailActivity> create(Provider<HomeDetailPresenter> mPresenterProvider) {
    return new RichTextDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RichTextDetailActivity instance) {
    // get() is called on every injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
