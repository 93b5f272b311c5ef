/*
 * Dagger members injector for PayQrcodeActivity: each injectMembers call asks the provider for a
 * PayQrcodePresenter. It stores that presenter through the base activity's presenter injector, so
 * the instance lands in the field the activity inherits.
 */
package com.ixtalix.btgo.ui.main.activity;

import com.ixtalix.btgo.base.BaseActivity_MembersInjector;
import com.ixtalix.btgo.presenter.main.PayQrcodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayQrcodeActivity_MembersInjector implements MembersInjector<PayQrcodeActivity> {

    private final Provider<PayQrcodePresenter> mPresenterProvider;

    public PayQrcodeActivity_MembersInjector(Provider<PayQrcodePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PayQrcodeActivity> create(Provider<PayQrcodePresenter> mPresenterProvider) {
        return new PayQrcodeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PayQrcodeActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, mPresenterProvider.get());
    }

}
