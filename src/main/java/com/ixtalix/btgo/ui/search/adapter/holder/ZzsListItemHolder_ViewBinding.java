/*
 * Binds the image view and three text views of a ZzsListItemHolder by resource id, and clears them
 * on unbind. Each lookup is required, so a missing or wrongly typed view fails while the binding
 * is built, with the field named in the error.
 */
package com.ixtalix.btgo.ui.search.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;

public class ZzsListItemHolder_ViewBinding implements Unbinder {
  private ZzsListItemHolder target;

  @UiThread
  public ZzsListItemHolder_ViewBinding(ZzsListItemHolder target, View source) {
    this.target = target;

    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImage'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZzsListItemHolder target = this.target;
    // unbind works once: the first call nulls target, and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four fields are reset to null so the holder stops referencing the views.
    target.mImage = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mTime = null;
  }
}
