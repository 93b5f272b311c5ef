/*
 * Finds DetailActivity's toolbar, download-link text and two buttons in a source view and assigns
 * them to the activity's fields; unbind sets those fields to null again. The one-argument
 * constructor uses the activity window's decor view as the source, so the layout must already be
 * set.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when an id is missing or the view
    // has another class. Any layout change must keep these four ids with these view types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mDownloadLinkTV = Utils.findRequiredViewAsType(source, R.id.tv_download_link, "field 'mDownloadLinkTV'", TextView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownloadBtn'", Button.class);
    target.mCopyBtn = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'mCopyBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws instead of touching the
    // activity again.
    this.target = null;

    target.mToolbar = null;
    target.mDownloadLinkTV = null;
    target.mDownloadBtn = null;
    target.mCopyBtn = null;
  }
}
