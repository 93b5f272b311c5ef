/*
 * Dagger member injector for HomeFragment. Each injectMembers call gets a HomePresenter from the
 * stored provider and passes it, with the fragment, to the base fragment's presenter injection.
 */
package com.ixtalix.btgo.ui.search.fragment;

import com.ixtalix.btgo.base.BaseFragment_MembersInjector;
import com.ixtalix.btgo.presenter.search.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<HomePresenter> mPresenterProvider;

    public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * A static factory that does the same as calling the constructor.
     */
    public static MembersInjector<HomeFragment> create(
            Provider<HomePresenter> mPresenterProvider) {
        return new HomeFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(HomeFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
