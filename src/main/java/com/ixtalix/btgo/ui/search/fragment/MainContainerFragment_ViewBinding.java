/*
 * Fills five view fields of a MainContainerFragment (the search button, the search text box, a
 * frame container, a view pager and its worm dots indicator) by looking each one up by id in the
 * given root view. Each lookup fails at once if the view is missing or has the wrong type.
 * unbind() clears those fields and forgets the target, so the fragment holds no views once it is
 * torn down.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.ixtalix.btgo.R;

public class MainContainerFragment_ViewBinding implements Unbinder {
  private MainContainerFragment target;

  @UiThread
  public MainContainerFragment_ViewBinding(MainContainerFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view cannot be cast, and the quoted field name
    // goes into that error, so a layout change breaks at bind time rather than at first use.
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearchBtn'", ImageButton.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEditText'", EditText.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_search_main, "field 'mViewPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.vp_search_indicator, "field 'mIndicator'", WormDotsIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainContainerFragment target = this.target;
    // target is set to null below, so a second unbind() lands here and throws instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBtn = null;
    target.mEditText = null;
    target.mContainer = null;
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
