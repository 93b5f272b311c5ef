/*
 * Binds the four TextViews of a StandardListItemHolder by resource id and releases them on unbind.
 * Each lookup is required and typed, so a layout missing one of these ids, or holding a
 * non-TextView there, fails when the binding is built.
 */
package com.ixtalix.btgo.ui.search.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;

public class StandardListItemHolder_ViewBinding implements Unbinder {
  private StandardListItemHolder target;

  @UiThread
  public StandardListItemHolder_ViewBinding(StandardListItemHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_search_item_crate_time, "field 'tvCreateAt'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_search_item_size, "field 'tvSize'", TextView.class);
    target.tvClick = Utils.findRequiredViewAsType(source, R.id.tv_search_item_click, "field 'tvClick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardListItemHolder target = this.target;
    // A second unbind throws IllegalStateException, because the first one already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so setData must not run on it again.
    target.tvTitle = null;
    target.tvCreateAt = null;
    target.tvSize = null;
    target.tvClick = null;
  }
}
