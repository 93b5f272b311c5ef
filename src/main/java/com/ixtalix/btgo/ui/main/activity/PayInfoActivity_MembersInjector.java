/*
 * Dagger members injector for PayInfoActivity. Each injectMembers call takes a fresh value from
 * the PayInfoPresenter provider and stores it through the base activity's injector, which is how
 * mPresenter gets set.
 */
package com.ixtalix.btgo.ui.main.activity;

import com.ixtalix.btgo.base.BaseActivity_MembersInjector;
import com.ixtalix.btgo.presenter.main.PayInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayInfoActivity_MembersInjector implements MembersInjector<PayInfoActivity> {
  private final Provider<PayInfoPresenter> mPresenterProvider;

  public PayInfoActivity_MembersInjector(Provider<PayInfoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayInfoActivity> create(
      Provider<PayInfoPresenter> mPresenterProvider) {
    return new PayInfoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PayInfoActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
