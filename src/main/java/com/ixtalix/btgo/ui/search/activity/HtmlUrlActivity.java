/*
 * Shows a web page whose address comes from the "item_link" extra. A search button posts the
 * "item_title" extra as a SearchEvent on the RxBus and then closes the screen. It reuses the
 * activity_html_detail layout but binds only the toolbar, the search button and the WebView. Back
 * presses step through the WebView history before they leave the activity.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.base.SimpleActivity;
import com.ixtalix.btgo.component.RxBus;
import com.ixtalix.btgo.model.event.SearchEvent;

public class HtmlUrlActivity extends SimpleActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.btn_search)
  Button mSearchBtn;
  @BindView(R.id.webview)
  WebView mWebView;

  @Override
  protected int getLayout() {
    return R.layout.activity_html_detail;
  }

  @Override
  protected void initEventAndData() {

    setToolBar(mToolbar, "详情");

    Intent intent = getIntent();
    // Either extra is null if the launching intent left it out. Both are final so the click
    // listener below can capture them.
    final String link = intent.getStringExtra("item_link");
    final String itemTitle = intent.getStringExtra("item_title");

    mSearchBtn.setVisibility(View.VISIBLE);
    mSearchBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        RxBus.getDefault().post(new SearchEvent(itemTitle, 114));
        finish();
      }
    });

    mWebView.getSettings().setJavaScriptEnabled(true);
    // The client is set before loadUrl, so links followed from the first page already pass through
    // MyWebViewClient.
    mWebView.setWebViewClient(new MyWebViewClient());
    mWebView.loadUrl(link);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Returning true consumes the back key while history remains. With no history left, the
      // superclass handles the key as usual.
      if(mWebView.canGoBack()) {
        mWebView.goBack();
        return true;
      } else {
        return super.onKeyDown(keyCode, event);
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  // Keeps http(s) navigation inside the WebView and swallows other schemes
  class MyWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

      if (url != null && url.toLowerCase().indexOf("http") == 0) {
        view.loadUrl(url);
      }
      return true;
    }
  }
}
