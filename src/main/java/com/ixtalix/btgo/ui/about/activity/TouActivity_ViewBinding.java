/*
 * ButterKnife binding for TouActivity that copies the toolbar, WebView and both buttons from the
 * layout into the activity's fields. unbind sets those fields and its own target back to null.
 */
package com.ixtalix.btgo.ui.about.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.widget.StateButton;

public class TouActivity_ViewBinding implements Unbinder {
  private TouActivity target;

  @UiThread
  public TouActivity_ViewBinding(TouActivity target) {
    // Searches the window's decor view when no source view is passed in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TouActivity_ViewBinding(TouActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Throws with the field name in its message if view_main is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mWebView'", WebView.class);
    target.btnReject = Utils.findRequiredViewAsType(source, R.id.btn_reject, "field 'btnReject'", StateButton.class);
    target.btnAgree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btnAgree'", StateButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.btnReject = null;
    target.btnAgree = null;
  }
}
