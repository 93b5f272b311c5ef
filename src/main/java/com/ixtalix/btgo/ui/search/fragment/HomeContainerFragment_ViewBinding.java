/*
 * ButterKnife binding for HomeContainerFragment. The constructor looks up the tab_home_main
 * TabLayout and the vp_home_main ViewPager in the inflated view and assigns both fields. It fails
 * if either view is missing or of another type, and unbind sets both fields back to null.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixtalix.btgo.R;

public class HomeContainerFragment_ViewBinding implements Unbinder {
  private HomeContainerFragment target;

  @UiThread
  public HomeContainerFragment_ViewBinding(HomeContainerFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_home_main, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_main, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeContainerFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
