/*
 * Dagger members injector for PromoteActivity: each injectMembers call asks the provider for a
 * PromotePresenter. It hands that presenter to the base activity's presenter injector, which
 * stores it in the inherited field.
 */
package com.ixtalix.btgo.ui.main.activity;

import com.ixtalix.btgo.base.BaseActivity_MembersInjector;
import com.ixtalix.btgo.presenter.main.PromotePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PromoteActivity_MembersInjector implements MembersInjector<PromoteActivity> {

    private final Provider<PromotePresenter> mPresenterProvider;

    public PromoteActivity_MembersInjector(Provider<PromotePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PromoteActivity> create(Provider<PromotePresenter> mPresenterProvider) {
        return new PromoteActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PromoteActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, mPresenterProvider.get());
    }

}
