/*
 * Looks up the four views HtmlDetailActivity needs, stores them in its fields, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches any given root. The searched tree must hold all four ids with matching
 * types, or construction fails instead of leaving a field null.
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

public class HtmlDetailActivity_ViewBinding implements Unbinder {
  private HtmlDetailActivity target;

  @UiThread
  public HtmlDetailActivity_ViewBinding(HtmlDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HtmlDetailActivity_ViewBinding(HtmlDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearchBtn'", Button.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownloadBtn'", Button.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HtmlDetailActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchBtn = null;
    target.mDownloadBtn = null;
    target.mWebView = null;
  }
}
