/*
 * Dagger member injector for MainContainerFragment. It stores a ContainerPresenter provider. On
 * each injectMembers call it takes a presenter from the provider and passes it, with the fragment,
 * to the base fragment's presenter injection.
 */
package com.ixtalix.btgo.ui.search.fragment;

import com.ixtalix.btgo.base.BaseFragment_MembersInjector;
import com.ixtalix.btgo.presenter.search.ContainerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainContainerFragment_MembersInjector implements MembersInjector<MainContainerFragment> {
    private final Provider<ContainerPresenter> mPresenterProvider;

    public MainContainerFragment_MembersInjector(Provider<ContainerPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * A static factory that does the same as calling the constructor.
     */
    public static MembersInjector<MainContainerFragment> create(
            Provider<ContainerPresenter> mPresenterProvider) {
        return new MainContainerFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MainContainerFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    }
}
