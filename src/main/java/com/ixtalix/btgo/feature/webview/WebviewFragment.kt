/*
 * Shows a web page inside a fragment through an AgentWeb-wrapped nested-scroll web view, with
 * toolbar buttons for back, forward, refresh and search. newInstance packs the URL and an optional
 * keyword into the arguments bundle. onViewCreated copies them into WebviewViewModel, then builds
 * the icons and the web view, wires the click handlers and calls the observer setup. The web view
 * is created in initViews and held in mAgentWeb, which every button handler reads, so initViews
 * must run before initListeners. The back button and the toolbar navigation icon both fall back to
 * popping this fragment off the navigation stack.
 */
package com.ixtalix.btgo.feature.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.NestedScrollAgentWebView
import com.just.agentweb.WebViewClient
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.search.SearchContainerFragment
import com.ixtalix.btgo.util.clickWithDebounce

import es.dmoral.toasty.Toasty

import kotlin.LazyThreadSafetyMode

import org.koin.androidx.viewmodel.ext.android.getViewModel

class WebviewFragment : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_website_webview

    /**
     * Set only in initViews. The click handlers from initListeners read it, so any use before
     * initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var mAgentWeb: AgentWeb

    /**
     * Resolved through Koin on first access. NONE skips locking, since lifecycle callbacks and
     * click handlers reach it on the main thread.
     */
    override val viewModel: WebviewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<WebviewViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are copied before initViews because initViews loads viewModel.url; a missing
        // key leaves the field null.
        viewModel.url = arguments?.getString("URL")
        viewModel.keyword = arguments?.getString("ARGS_KEYWORD")
        initViews()
        initListeners()
        initObservers()
    }

    private fun initViews() {

        // Every toolbar button gets the same size, padding and gray tint; only the icon differs.
        requireView().findViewById<ImageView>(R.id.btn_back).setImageDrawable(
            IconicsDrawable(requireContext())
                .icon(CommunityMaterial.Icon.cmd_arrow_left)
                .size(IconicsSize.TOOLBAR_ICON_SIZE)
                .padding(IconicsSize.TOOLBAR_ICON_PADDING)
                .color(IconicsColor.colorRes(R.color.color_gray_5))
        )
        requireView().findViewById<ImageView>(R.id.btn_forward).setImageDrawable(
            IconicsDrawable(requireContext())
                .icon(CommunityMaterial.Icon.cmd_arrow_right)
                .size(IconicsSize.TOOLBAR_ICON_SIZE)
                .padding(IconicsSize.TOOLBAR_ICON_PADDING)
                .color(IconicsColor.colorRes(R.color.color_gray_5))
        )
        requireView().findViewById<ImageView>(R.id.btn_refresh).setImageDrawable(
            IconicsDrawable(requireContext())
                .icon(CommunityMaterial.Icon2.cmd_refresh)
                .size(IconicsSize.TOOLBAR_ICON_SIZE)
                .padding(IconicsSize.TOOLBAR_ICON_PADDING)
                .color(IconicsColor.colorRes(R.color.color_gray_5))
        )
        requireView().findViewById<ImageView>(R.id.btn_search).setImageDrawable(
            IconicsDrawable(requireContext())
                .icon(CommunityMaterial.Icon2.cmd_magnify)
                .size(IconicsSize.TOOLBAR_ICON_SIZE)
                .padding(IconicsSize.TOOLBAR_ICON_PADDING)
                .color(IconicsColor.colorRes(R.color.color_gray_5))
        )

        // The web view is built in code and inserted at index 0 of webview_container with
        // full-size layout params. ScrollingViewBehavior ties its scrolling to the AppBarLayout.
        val mCurrentWebView = NestedScrollAgentWebView(requireContext())
        val lp = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.MATCH_PARENT
        )
        lp.behavior = AppBarLayout.ScrollingViewBehavior()
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                requireView().findViewById<LinearLayout>(R.id.webview_container),
                0,
                lp
            )
            .useDefaultIndicator()
            .setWebView(mCurrentWebView)
            .setWebViewClient(
                object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest
                    ): Boolean {
                        // Returning false lets this web view load each navigated URL itself rather
                        // than handing it to another app.
                        return false
                    }
                }
            )
            .createAgentWeb()
            .ready()
            .get()

        val mAgentWebSettings: IAgentWebSettings<*> =
            mAgentWeb.agentWebSettings
        val mWebSettings = mAgentWebSettings.webSettings
        // Every request from this web view sends this fixed user agent in place of the WebView
        // default.
        mWebSettings.userAgentString = "User-Agent, MQQBrowser/26 Mozilla/5.0 (Linux; U; Android 2.3.7; zh-cn; MB200 Build/GRJ22; CyanogenMod-7) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1"

        mAgentWeb.urlLoader.loadUrl(viewModel.url)
    }

    private fun initListeners() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }
        requireView().findViewById<ImageView>(R.id.btn_back).clickWithDebounce {
            // With history, the button steps back one page; on the first page it leaves the screen
            // the same way the navigation icon does.
            if (mAgentWeb.webCreator.webView.canGoBack()) {
                mAgentWeb.back()
            } else {
                mFragmentNavigation.fragNavController().popFragment()
            }
        }
        requireView().findViewById<ImageView>(R.id.btn_forward).clickWithDebounce {
            // Moves forward only when history allows; otherwise an error toast is shown and the
            // page stays.
            if (mAgentWeb.webCreator.webView.canGoForward()) {
                mAgentWeb.webCreator.getWebView().goForward()
            } else {
                Toasty.error(requireContext(), "无法前进").show()
            }
        }

        requireView().findViewById<ImageView>(R.id.btn_refresh).clickWithDebounce {
            mAgentWeb.webCreator.webView.reload()
        }
        requireView().findViewById<ImageView>(R.id.btn_search).clickWithDebounce {
            // Opens the search screen with the keyword this page was opened with, which may be
            // null.
            mFragmentNavigation.pushFragment(
                SearchContainerFragment.newInstance(
                    1,
                    viewModel.keyword
                )
            )
        }
    }

    private fun initObservers() {

    }

    companion object {
        /**
         * The "URL" and "ARGS_KEYWORD" keys written here must match the ones onViewCreated reads.
         * A null keyword is stored as null and read back as null.
         */
        fun newInstance(instance: Int, url: String, keyword: String? = null): WebviewFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            args.putString("URL", url)
            args.putString("ARGS_KEYWORD", keyword)
            val fragment = WebviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
