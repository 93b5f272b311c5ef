/*
 * Declares the fragment-scoped injection contract. It depends on AppComponent for shared objects,
 * takes its own bindings from FragmentModule, exposes the Activity, and offers one inject overload
 * per fragment type so the implementation can fill each fragment's fields.
 */
package com.ixtalix.btgo.di.component;

import android.app.Activity;

import com.ixtalix.btgo.di.module.FragmentModule;
import com.ixtalix.btgo.di.scope.FragmentScope;
import com.ixtalix.btgo.ui.search.fragment.EngineFragment;
import com.ixtalix.btgo.ui.search.fragment.HomeContainerFragment;
import com.ixtalix.btgo.ui.search.fragment.HomeFragment;
import com.ixtalix.btgo.ui.search.fragment.MainContainerFragment;
import com.ixtalix.btgo.ui.search.fragment.SitesFragment;
import com.ixtalix.btgo.ui.search.fragment.ZzsFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface FragmentComponent {

    /**
     * Resolved through FragmentModule and cached by the implementation for as long as the
     * component lives.
     */
    Activity getActivity();

    void inject(EngineFragment fragment);

    void inject(HomeFragment fragment);

    void inject(HomeContainerFragment fragment);

    void inject(MainContainerFragment fragment);

    void inject(SitesFragment fragment);

    void inject(ZzsFragment fragment);

}
