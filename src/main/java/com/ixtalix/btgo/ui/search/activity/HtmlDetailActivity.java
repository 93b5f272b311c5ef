/*
 * Shows an item's detail as HTML in a WebView and turns navigation to magnet, ed2k or .torrent
 * links into the same download flow the download button uses. It reuses HomeDetailPresenter:
 * initEventAndData passes the Intent's item link and engine id to init, hides the search button
 * and calls loadData. showData then configures the WebView, loads the bean's HTML as base64 data
 * and shows the download button only when the bean has a download link.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RootActivity;
import com.ixtalix.btgo.base.contract.search.HomeDetailContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.presenter.search.HomeDetailPresenter;
import com.ixtalix.btgo.util.UmengUtil;

import java.io.UnsupportedEncodingException;

public class HtmlDetailActivity extends RootActivity<HomeDetailPresenter> implements HomeDetailContract.View {
    private DetailBean mDetailBean;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btn_search)
    Button mSearchBtn;
    @BindView(R.id.btn_download)
    Button mDownloadBtn;
    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int getLayout() {
        return R.layout.activity_html_detail;
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        super.initEventAndData();

        setToolBar(mToolbar, "详情");

        Intent intent = getIntent();
        String itemLink = intent.getStringExtra("item_link");
        String engineId = intent.getStringExtra("engine_id");
        final String itemTitle = intent.getStringExtra("item_title");

        mPresenter.init(itemLink, engineId, null);

        // This screen never offers a search. The button stays hidden because showData here changes
        // only the download button.
        mSearchBtn.setVisibility(View.GONE);

        mDownloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.sendEvent(mContext, UmengEvent.DOWNLOAD, itemTitle);
                if (Constants.CONFIG.isPay()) {
                    mPresenter.getPayInfo(mDetailBean.getDownloadLink(), false);
                } else {
                    downloadNoPay(mDetailBean.getDownloadLink(), false);
                }
            }
        });

        stateLoading();
        mPresenter.loadData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void showData(DetailBean detailBean) {
        mDetailBean = detailBean;

        WebSettings settings = mWebView.getSettings();
        // With caching off and JavaScript disabled, each load renders the given HTML without
        // cached content, and no scripts in it run.
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(false);

        // 缩小网页到适合的尺寸
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 不支持缩放
        settings.setSupportZoom(false);
        // 不显示缩放控件
        settings.setDisplayZoomControls(false);
        // 不使用宽视图模式
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        //添加，用来给页面保存数据的:支持H5本地存储功能
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setScrollContainer(false);
        mWebView.setVerticalScrollBarEnabled(true);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            float m_downX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //两只手指就禁止滑动
                if (event.getPointerCount() > 1)
                    return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The X position of ACTION_DOWN is kept in this listener's field and
                        // reused for the rest of the gesture.
                        m_downX = event.getX();
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // 设置坐标为按下的X轴，防止X轴坐标抖动造成不能直线滑动
                        event.setLocation(m_downX, event.getY());
                    }
                    break;
                    default:
                        break;
                }
                // Returning false lets the WebView handle the event with its X position pinned.
                // For example, a drag from x=100 to x=130 reaches the WebView at x=100 each time,
                // so only vertical motion scrolls.
                return false;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("myLog", url);
                try {
                    // This callback returns true for every URL, so the WebView never navigates
                    // away. Only magnet or ed2k schemes, or a URL containing .torrent, start a
                    // download, and that download uses the bean's download link; the tapped URL is
                    // only reported with the event.
                    if (url.startsWith("magnet:") || url.startsWith("ed2k:") || url.contains(".torrent")) {
                        UmengUtil.sendEvent(mContext, UmengEvent.DOWNLOAD, url);
                        if (Constants.CONFIG.isPay()) {
                            mPresenter.getPayInfo(mDetailBean.getDownloadLink(), false);
                        } else {
                            downloadNoPay(mDetailBean.getDownloadLink(), false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the download path goes to CrashReport instead of escaping
                    // the WebView callback.
                    CrashReport.postCatchedException(e);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        String html = null;
        try {
            // The HTML is encoded to UTF-8 bytes and then base64, so loadData with the base64
            // encoding receives the page unaltered, including non-ASCII text and characters such
            // as # or %.
            html = Base64.encodeToString(mDetailBean.getHtml().getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
        mWebView.loadData(html, "text/html; charset=utf-8", "base64");

        if (TextUtils.isEmpty(detailBean.getDownloadLink())) {
            mDownloadBtn.setVisibility(View.GONE);
        } else {
            mDownloadBtn.setVisibility(View.VISIBLE);
        }

        stateMain();
    }
}
