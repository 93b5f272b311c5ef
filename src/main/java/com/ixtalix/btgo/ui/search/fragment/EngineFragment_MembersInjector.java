/*
 * Dagger member injector for EngineFragment. It holds an EnginePresenter provider, and each
 * injectMembers call takes a presenter from it and passes the presenter, together with the
 * fragment, to the base fragment's presenter injection.
 */
package com.ixtalix.btgo.ui.search.fragment;

import com.ixtalix.btgo.base.BaseFragment_MembersInjector;
import com.ixtalix.btgo.presenter.search.EnginePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EngineFragment_MembersInjector implements MembersInjector<EngineFragment> {
    private final Provider<EnginePresenter> mPresenterProvider;

    public EngineFragment_MembersInjector(Provider<EnginePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * A static factory that does the same as calling the constructor.
     */
    public static MembersInjector<EngineFragment> create(
            Provider<EnginePresenter> mPresenterProvider) {
        return new EngineFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(EngineFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
