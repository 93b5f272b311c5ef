/*
 * Terms-of-use screen that loads an HTML page from the API host into a WebView with caching
 * disabled and JavaScript enabled. The reject button exits the whole app through App, while agree
 * just closes this screen.
 */
package com.ixtalix.btgo.ui.about.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.base.SimpleActivity;
import com.ixtalix.btgo.model.http.api.MeApis;
import com.ixtalix.btgo.widget.StateButton;

public class TouActivity extends SimpleActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_main)
    WebView mWebView;
    @BindView(R.id.btn_reject)
    StateButton btnReject;
    @BindView(R.id.btn_agree)
    StateButton btnAgree;

    @Override
    protected int getLayout() {
        return R.layout.activity_tou;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mToolbar, "免责声明");

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reject();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agree();
            }
        });

        // Both cache switches are off, so each visit fetches the page from the server instead of
        // reusing a stored copy.
        WebSettings webSettings = mWebView.getSettings();
        // 关闭应用缓存
        webSettings.setAppCacheEnabled(false);

        //不加载缓存内容
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许与js交互
        webSettings.setJavaScriptEnabled(true);
        // 缩放与preview matches
        webSettings.setLoadWithOverviewMode(true);
        //单列显示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //可启用缩放功能
        webSettings.setSupportZoom(true);

        // Returning true after loadUrl keeps link navigation inside this WebView instead of
        // handing the URL to an external browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 加载网页不调用系统浏览器或者其它浏览器
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
        // The page address is MeApis.HOST with public/tou.html appended, so HOST must end with a
        // slash.
        mWebView.loadUrl(MeApis.HOST+"public/tou.html");
    }

    /**
     * Declining exits the whole application, not just this screen.
     */
    public void reject() {
        App.getInstance().exitApp();
    }

    /**
     * Accepting only closes the screen; this method stores no record of the choice.
     */
    public void agree() {
        finish();
    }
}
