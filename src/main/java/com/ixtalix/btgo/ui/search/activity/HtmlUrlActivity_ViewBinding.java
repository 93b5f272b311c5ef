/*
 * Finds the toolbar, search button and WebView that HtmlUrlActivity uses, assigns them to its
 * package-visible fields, and nulls them on unbind. The one-argument form searches the activity's
 * decor view. Construction fails if any of the three ids is missing from the searched tree or has
 * another view type.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;

public class HtmlUrlActivity_ViewBinding implements Unbinder {
  private HtmlUrlActivity target;

  @UiThread
  public HtmlUrlActivity_ViewBinding(HtmlUrlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlUrlActivity_ViewBinding(HtmlUrlActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearchBtn'", Button.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlUrlActivity target = this.target;
    // target serves as the bound flag. It is null only after unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchBtn = null;
    target.mWebView = null;
  }
}
