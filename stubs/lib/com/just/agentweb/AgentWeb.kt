// Stand-in for AgentWeb (com.just.agentweb), not the real library: written from this app's calls.
// Puts the given WebView (under an optional thin progress bar) into the given parent and loads pages.
package com.just.agentweb

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment

class AgentWeb private constructor(
    val webCreator: WebCreator,
    val agentWebSettings: IAgentWebSettings<WebSettings>,
    val urlLoader: UrlLoader
) {
    /** Goes back in the page history; false when there is none. */
    fun back(): Boolean {
        val view = webCreator.getWebView()
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    class AgentBuilder internal constructor(private val fragment: Fragment) {
        internal var parent: ViewGroup? = null
        internal var index = -1
        internal var layoutParams: ViewGroup.LayoutParams? = null
        internal var indicator = false
        internal var webView: WebView? = null
        internal var webViewClient: android.webkit.WebViewClient? = null

        /** The web view goes into [parent] at [index] with [layoutParams]. */
        fun setAgentWebParent(parent: ViewGroup, index: Int, layoutParams: ViewGroup.LayoutParams) = apply {
            this.parent = parent; this.index = index; this.layoutParams = layoutParams
        }
        /** A thin progress bar over the top of the page while it loads. */
        fun useDefaultIndicator() = apply { indicator = true }
        fun setWebView(webView: WebView?) = apply { this.webView = webView }
        fun setWebViewClient(client: android.webkit.WebViewClient?) = apply { webViewClient = client }
        fun createAgentWeb() = PreAgentWeb(this)

        internal fun build(): AgentWeb {
            val context: Context = fragment.requireContext()
            val view = webView ?: WebView(context)
            view.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            view.webViewClient = webViewClient ?: android.webkit.WebViewClient()
            val content = if (!indicator) view else FrameLayout(context).apply {
                val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100; visibility = View.GONE }
                addView(view, FrameLayout.LayoutParams(MATCH, MATCH))
                addView(bar, FrameLayout.LayoutParams(MATCH, (3 * resources.displayMetrics.density).toInt(), Gravity.TOP))
                view.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(v: WebView, newProgress: Int) {
                        bar.progress = newProgress
                        bar.visibility = if (newProgress in 0..99) View.VISIBLE else View.GONE
                    }
                }
            }
            val p = checkNotNull(parent) { "setAgentWebParent was not called" }
            val lp = layoutParams ?: ViewGroup.LayoutParams(MATCH, MATCH)
            p.addView(content, if (index in 0..p.childCount) index else -1, lp)
            return AgentWeb(WebCreator(view), object : IAgentWebSettings<WebSettings> {
                override val webSettings: WebSettings get() = view.settings
            }, UrlLoader(view))
        }
    }

    /** [ready] puts the web view in place, [get] returns the AgentWeb. */
    class PreAgentWeb internal constructor(private val builder: AgentBuilder) {
        private var agentWeb: AgentWeb? = null
        fun ready() = apply { if (agentWeb == null) agentWeb = builder.build() }
        fun get(): AgentWeb = ready().agentWeb!!
    }

    companion object {
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

        @JvmStatic
        fun with(fragment: Fragment) = AgentBuilder(fragment)
    }
}

class WebCreator internal constructor(private val view: WebView) {
    @get:JvmName("webView")
    val webView: WebView get() = view
    fun getWebView(): WebView = view
}

interface IAgentWebSettings<T : WebSettings> {
    val webSettings: T
}

class UrlLoader internal constructor(private val view: WebView) {
    /** Loads the URL; a null URL loads nothing. */
    fun loadUrl(url: String?) {
        if (url != null) view.loadUrl(url)
    }

    /** Shows the given page text (no base URL, so relative links resolve against nothing). */
    fun loadData(data: String, mimeType: String, encoding: String) {
        view.loadDataWithBaseURL(null, data, mimeType, encoding, null)
    }
}

/** The WebViewClient that AgentWeb takes; page handling is android.webkit.WebViewClient's. */
open class WebViewClient : android.webkit.WebViewClient()
