/*
 * ButterKnife binding for EngineFragment. The constructor finds the view_main EasyRecyclerView in
 * the inflated view and stores it in mRecyclerView, and unbind clears that field again.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.widget.easyrecyclerview.EasyRecyclerView;

public class EngineFragment_ViewBinding implements Unbinder {
  private EngineFragment target;

  @UiThread
  public EngineFragment_ViewBinding(EngineFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EngineFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
