/*
 * Shows a web page inside a toolbar screen. The toolbar title follows the type extra, and the page
 * address comes from the URL extra.
 */
package com.ixtalix.btgo.feature.policy

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.BaseActivity

/**
 * Shows the policy (type 1) or privacy (type 2) page whose address the extras give.
 */
class PolicyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_policy)
        // A missing type counts as 1, and any value other than 2, such as 3, gets the user
        // agreement title.
        val type = intent.getIntExtra(ARG_ACTIVITY_POLICY_TYPE, 1)
        findViewById<Toolbar>(R.id.toolbar).apply {
            title = if (type == 2) "隐私政策" else "用户协议"
            setNavigationOnClickListener { finish() }
        }
        val webView = WebView(this)
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to
        // another app.
        webView.webViewClient = WebViewClient()
        findViewById<FrameLayout>(R.id.web_container).addView(webView)
        // Without a URL extra the WebView stays blank.
        intent.getStringExtra(ARG_ACTIVITY_POLICY_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val ARG_ACTIVITY_POLICY_TYPE = "ARG_ACTIVITY_POLICY_TYPE"
        const val ARG_ACTIVITY_POLICY_URL = "ARG_ACTIVITY_POLICY_URL"
    }
}
