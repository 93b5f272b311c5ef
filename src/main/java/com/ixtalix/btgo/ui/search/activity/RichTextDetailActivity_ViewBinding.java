/*
 * Binds RichTextDetailActivity's toolbar, both buttons and text view into its fields, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, so it has to run
 * after the content view is set. A missing id, or a view of another type, makes construction fail
 * rather than leave a field null.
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

public class RichTextDetailActivity_ViewBinding implements Unbinder {
  private RichTextDetailActivity target;

  @UiThread
  public RichTextDetailActivity_ViewBinding(RichTextDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RichTextDetailActivity_ViewBinding(RichTextDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearchBtn'", Button.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownloadBtn'", Button.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTextDetailActivity target = this.target;
    // The first unbind nulls target, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchBtn = null;
    target.mDownloadBtn = null;
    target.mTextView = null;
  }
}
