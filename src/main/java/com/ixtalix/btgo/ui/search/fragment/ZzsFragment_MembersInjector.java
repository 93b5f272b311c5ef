/*
 * Supplies the ZzsPresenter that a ZzsFragment needs. Each injectMembers call takes one presenter
 * from the provider and stores it in the mPresenter field declared by the base fragment. create()
 * is a static factory around the constructor.
 */
package com.ixtalix.btgo.ui.search.fragment;

import com.ixtalix.btgo.base.BaseFragment_MembersInjector;
import com.ixtalix.btgo.presenter.search.ZzsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZzsFragment_MembersInjector implements MembersInjector<ZzsFragment> {
  private final Provider<ZzsPresenter> mPresenterProvider;

  public ZzsFragment_MembersInjector(Provider<ZzsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ZzsFragment> create(Provider<ZzsPresenter> mPresenterProvider) {
    return new ZzsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ZzsFragment instance) {
    // The field lives in BaseFragment, so setting it goes through that class's injector helper.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
