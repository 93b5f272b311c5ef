/*
 * Builds the fragment-level injector. A Builder collects a FragmentModule and an AppComponent, and
 * build() refuses to proceed if either is missing. The constructor then turns the module into a
 * cached Activity provider and keeps the AppComponent. Each inject call for EngineFragment,
 * HomeFragment, MainContainerFragment or ZzsFragment creates a new presenter from the DataManager
 * the AppComponent returns and hands it to the fragment's base-class presenter field. Both builder
 * setters must run before build(), and the DataManager is requested again on every injection
 * rather than once at construction.
 */
package com.ixtalix.btgo.di.component;

import android.app.Activity;

import com.ixtalix.btgo.base.BaseFragment_MembersInjector;
import com.ixtalix.btgo.di.module.FragmentModule;
import com.ixtalix.btgo.di.module.FragmentModule_ProvideActivityFactory;
import com.ixtalix.btgo.presenter.search.ContainerPresenter;
import com.ixtalix.btgo.presenter.search.EnginePresenter;
import com.ixtalix.btgo.presenter.search.HomePresenter;
import com.ixtalix.btgo.presenter.search.ZzsPresenter;
import com.ixtalix.btgo.ui.search.fragment.EngineFragment;
import com.ixtalix.btgo.ui.search.fragment.HomeContainerFragment;
import com.ixtalix.btgo.ui.search.fragment.HomeFragment;
import com.ixtalix.btgo.ui.search.fragment.MainContainerFragment;
import com.ixtalix.btgo.ui.search.fragment.SitesFragment;
import com.ixtalix.btgo.ui.search.fragment.ZzsFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFragmentComponent implements FragmentComponent {
    /**
     * Wrapped in DoubleCheck in initialize, so the module's Activity is computed on the first
     * get() and the same instance is returned for the rest of this component's life.
     */
    private Provider<Activity> provideActivityProvider;
    /**
     * Source of the DataManager for every presenter; assigned once from the builder and never
     * replaced.
     */
    private AppComponent appComponent;

    private DaggerFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a new presenter, so two injections of the same fragment type get distinct
     * presenters that share whatever DataManager the AppComponent returns; a null DataManager
     * throws NullPointerException with the message below.
     */
    private EnginePresenter getEnginePresenter() {
        return new EnginePresenter(Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private HomePresenter getHomePresenter() {
        return new HomePresenter(Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ContainerPresenter getContainerPresenter() {
        return new ContainerPresenter(Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ZzsPresenter getZzsPresenter() {
        return new ZzsPresenter(Preconditions.checkNotNull(appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Runs once from the constructor, after build() has already ensured both builder fields are
     * non-null.
     */
    private void initialize(final Builder builder) {
        provideActivityProvider = DoubleCheck.provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));
        appComponent = builder.appComponent;
    }

    @Override
    public Activity getActivity() {
        // The first call invokes the module's activity factory; later calls return the cached
        // value.
        return provideActivityProvider.get();
    }

    @Override
    public void inject(EngineFragment fragment) {
        injectEngineFragment(fragment);
    }

    @Override
    public void inject(HomeFragment fragment) {
        injectHomeFragment(fragment);
    }

    @Override
    public void inject(MainContainerFragment fragment) {
        injectMainContainerFragment(fragment);
    }

    @Override
    public void inject(ZzsFragment fragment) {
        injectZzsFragment(fragment);
    }

    @Override
    public void inject(HomeContainerFragment fragment) {

    }

    @Override
    public void inject(SitesFragment fragment) {

    }

    private EngineFragment injectEngineFragment(EngineFragment instance) {
        // Stores a freshly made presenter in the fragment through BaseFragment's members injector;
        // the returned instance allows chaining, but inject ignores it.
        BaseFragment_MembersInjector.injectMPresenter(instance, getEnginePresenter());
        return instance;
    }

    private HomeFragment injectHomeFragment(HomeFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, getHomePresenter());
        return instance;
    }

    private MainContainerFragment injectMainContainerFragment(MainContainerFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, getContainerPresenter());
        return instance;
    }

    private ZzsFragment injectZzsFragment(ZzsFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, getZzsPresenter());
        return instance;
    }

    /**
     * Holds the two required inputs. The setters reject null at once and build() rejects any input
     * never set, so a component can't exist with either one missing.
     */
    public static final class Builder {
        private FragmentModule fragmentModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public FragmentComponent build() {
            // Checked before the AppComponent, so when both are absent the error names
            // FragmentModule.
            if (fragmentModule == null) {
                throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerFragmentComponent(this);
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            // A null argument throws NullPointerException here, not later at build().
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
