/*
 * Shows the details of one search result in an embedded web view and offers a download button. The
 * engine and result arrive as fragment arguments, which onCreate copies into the view model.
 * onViewCreated builds the web view, requests the details, and observes the view model. On a
 * successful load, the returned link and html are merged into the stored result and shown. A
 * download tap goes through a pre-download check, which either opens a recharge dialog or starts
 * the download.
 */
package com.ixtalix.btgo.feature.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import com.just.agentweb.WebViewClient
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.enums.ActionTypeEnum
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.feature.search_detail.SearchDetailViewModel
import com.ixtalix.btgo.util.UmengUtil
import com.ixtalix.btgo.util.clickWithDebounce

import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeSearchDetailFragment : BaseFragment() {

    private lateinit var mAgentWeb: AgentWeb

    override val layoutId: Int = R.layout.fragment_home_search_detail

    override val viewModel: SearchDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both can be null when the fragment was built without newInstance. The success observer
        // and download later dereference searchResult with !!, so a missing result would throw
        // there.
        viewModel.searchEngine = arguments?.getParcelable(ARGS_SEARCH_ENGINE)
        viewModel.searchResult = arguments?.getParcelable(ARGS_SEARCH_RESULT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObserver()
    }

    /**
     * Uses requireView, so it can only run once onViewCreated has a view.
     */
    private fun initViews() {
        // Block all link navigation inside the web view
        val mWebViewClient: WebViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return true
            }
        }
        val webView = NestedScrollAgentWebView(requireContext())

        val params: CoordinatorLayout.LayoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The web view is inserted at index 0 of webview_container, and these params carry
        // AppBarLayout.ScrollingViewBehavior.
        params.behavior = AppBarLayout.ScrollingViewBehavior()

        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(requireView().findViewById<LinearLayout>(R.id.webview_container), 0, params)
            .useDefaultIndicator()
            .setWebView(webView)
            .setWebViewClient(mWebViewClient)
            .createAgentWeb()
            .ready().get()

        // Replaces the device's default user agent with this fixed mobile one. It is set before
        // showResult loads any content.
        mAgentWeb.agentWebSettings.webSettings.userAgentString = "User-Agent, MQQBrowser/26 Mozilla/5.0 (Linux; U; Android 2.3.7; zh-cn; MB200 Build/GRJ22; CyanogenMod-7) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1"

        showLoading()
        // The outcome comes back through detailResourceEventLiveData, which initObserver starts
        // observing right after this method returns.
        viewModel.detail()
    }

    /**
     * A null html leaves the web view as it was. A null link leaves the button at its layout
     * visibility, and an empty link hides it. showData runs in every case, even when searchResult
     * is null.
     */
    fun showResult() {
        viewModel.searchResult?.let { searchResult ->
            searchResult.html?.let {
                mAgentWeb.urlLoader.loadData(it, "text/html", "utf-8")
            }

            searchResult.link?.let {
                if (it.isNotEmpty()) {
                    requireView().findViewById<Button>(R.id.download_btn).visibility = View.VISIBLE
                    // The click handler is attached again on every showResult call. It asks the
                    // view model to pre-download, and the answer arrives via
                    // preDownloadResourceEventLiveData.
                    requireView().findViewById<Button>(R.id.download_btn).clickWithDebounce {
                        viewModel.preDownload(ActionTypeEnum.DOWNLOAD_OTHER)
                        UmengUtil.sendDownloadEvent(requireContext(), ActionTypeEnum.DOWNLOAD_OTHER)
                    }
                } else {
                    requireView().findViewById<Button>(R.id.download_btn).visibility = View.GONE
                }
            }
        }
        showData()
    }

    private fun initListeners() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }
    }

    private fun initObserver() {
        // The three lambdas switch to the loading, data and error states, in that order.
        viewModel.detailResourceEventLiveData.observe(viewLifecycleOwner, { resourceDetailEvent ->
            handleEventResource(resourceDetailEvent, {
                showLoading()
            }, { result ->
                viewModel.searchResult = viewModel.searchResult!!.copy(link = result.link, html = result.html)
                showResult()
            }, {
                showError()
            })
        })

        // Only a success handler is given, so loading and failure of the pre-download produce no
        // state change here.
        viewModel.preDownloadResourceEventLiveData.observe(viewLifecycleOwner, { resourceDetailEvent ->
            handleEventResource(resourceDetailEvent, onSuccess = { result ->
                if (result.needRecharge) {
                    showRechargeDialog(result.msg)
                } else {
                    // getEnum may yield null or any type, and download only acts on
                    // DOWNLOAD_OTHER.
                    download(ActionTypeEnum.getEnum(result.actionType))
                }
            })
        })
    }

    fun download(actionType: ActionTypeEnum?) {
        when (actionType) {
            // Reached from the download button, which is made visible only when the link is
            // non-empty.
            ActionTypeEnum.DOWNLOAD_OTHER -> downloadByXunLeiOrOtherTools(viewModel.searchResult!!.link!!)
            else -> {}
        }
    }

    /**
     * Exactly one of the loading, error and data layouts is visible after each of these three
     * methods.
     */
    fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility = View.GONE
    }

    fun showError() {
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility = View.GONE

        // The retry handler simply repeats the detail request. The loading state then follows
        // through the detail observer.
        requireView().findViewById<TextView>(R.id.retry_button).clickWithDebounce {
            viewModel.detail()
        }
    }

    private fun showData() {
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility = View.VISIBLE
    }

    companion object {
        private const val ARGS_INSTANCE = "com.ncapdevi.sample.argsInstance"
        const val ARGS_SEARCH_ENGINE = "ARGS_SEARCH_ENGINE"
        const val ARGS_SEARCH_RESULT = "ARGS_SEARCH_RESULT"

        /**
         * Packs the engine and result under the keys that onCreate reads back. The instance number
         * is stored alongside them.
         */
        fun newInstance(instance: Int, searchEngine: Engine, searchResult: SearchResult): HomeSearchDetailFragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            args.putParcelable(ARGS_SEARCH_ENGINE, searchEngine)
            args.putParcelable(ARGS_SEARCH_RESULT, searchResult)
            val fragment = HomeSearchDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
