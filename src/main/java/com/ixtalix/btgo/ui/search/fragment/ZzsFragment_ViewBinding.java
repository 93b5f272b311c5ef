/*
 * Binds the single EasyRecyclerView field of a ZzsFragment from the root view by id, and throws if
 * it is missing or of another type. unbind() nulls that field and the stored target, so calling it
 * twice throws.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.widget.easyrecyclerview.EasyRecyclerView;

public class ZzsFragment_ViewBinding implements Unbinder {
  private ZzsFragment target;

  @UiThread
  public ZzsFragment_ViewBinding(ZzsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZzsFragment target = this.target;
    // A cleared target means unbind already ran, so a repeat call is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
