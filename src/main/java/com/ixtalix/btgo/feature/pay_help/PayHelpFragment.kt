/*
 * Shows a web-page tutorial on scanning a payment code from the photo album, using the Alipay or
 * WeChat page depending on the pay type in the fragment arguments. onCreate copies that type into
 * the view model. onViewCreated then builds an AgentWeb view inside the layout's container, sets
 * the toolbar title and loads the matching URL. It also makes the toolbar's navigation button pop
 * the fragment.
 */
package com.ixtalix.btgo.feature.pay_help

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import com.just.agentweb.WebViewClient
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.enums.PayTypeEnum
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayHelpFragment : BaseFragment() {

  override val layoutId: Int = R.layout.fragment_pay_help

  override val viewModel: PayHelpViewModel by viewModel() //within BaseFragment

  private lateinit var mAgentWeb: AgentWeb


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // With no arguments the Alipay code is used; a bundle that lacks the key yields 0 from getInt
    // instead.
    viewModel.payType = arguments?.getInt("ARGS_PAY_TYPE") ?: PayTypeEnum.ALIPAY.code
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initViews()
    initListeners()
    initObservers()
  }

  private fun initViews() {

    val client = object : WebViewClient() {

    }

    val webView = NestedScrollAgentWebView(requireContext())

    val layoutParams =  LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.MATCH_PARENT
    )

    // Places the web view at index 0 of webview_container, filling it; requireView means this must
    // run after the view exists.
    mAgentWeb = AgentWeb.with(this)
      .setAgentWebParent(
        requireView().findViewById<LinearLayout>(R.id.webview_container) as ViewGroup, 0,
        layoutParams
      )
      .useDefaultIndicator()
      .setWebView(webView)
      .setWebViewClient(client)
      .createAgentWeb()
      .ready()
      .get()

    // Any pay type other than the Alipay code, including 0, selects the WeChat title and URL.
    if (viewModel.payType != null && viewModel.payType == PayTypeEnum.ALIPAY.code) {
      requireView().findViewById<Toolbar>(R.id.toolbar).title = "支付宝相册扫码教程"
      mAgentWeb.urlLoader.loadUrl(viewModel.aliPayHelpUrl)
    } else {
      requireView().findViewById<Toolbar>(R.id.toolbar).title = "微信相册扫码教程"
      mAgentWeb.urlLoader.loadUrl(viewModel.wxPayHelpUrl)
    }

  }

  private fun initListeners() {
    requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
      mFragmentNavigation.fragNavController().popFragment()
    }
  }

  private fun initObservers() {
  }

  companion object{

    fun newInstance(instance: Int, payType:Int): PayHelpFragment {
      val args = Bundle()
      args.putInt("com.ncapdevi.sample.argsInstance", instance)
      // This key must match the one read in onCreate, or the pay type falls back to 0.
      args.putInt("ARGS_PAY_TYPE", payType)
      val fragment = PayHelpFragment()
      fragment.arguments = args
      return fragment
    }


  }

}
