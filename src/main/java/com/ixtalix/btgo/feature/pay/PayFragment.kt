/*
 * Runs the VIP payment screen: it loads packages through the view model, lets the user pick a
 * package and a payment type, and starts payment on the pay button. Shared state lives in the view
 * model's vipPackages, selectedVipPackage and selectedPayType, and the observers redraw the list,
 * the price and the pay-type rows whenever these change. A successful pay request opens the QR
 * code screen with the response. onViewCreated sets up the list, the listeners and the observers
 * before it requests packages, so their events have somewhere to go.
 */
package com.ixtalix.btgo.feature.pay

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.leon.lib.settingview.LSettingItem
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.auth.register.email.RegisterByEmailFragment
import com.ixtalix.btgo.feature.base.enums.PayTypeEnum
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.bean.VipPackage
import com.ixtalix.btgo.feature.pay.epoxy.PackageEpoxyController
import com.ixtalix.btgo.feature.pay_qrcode.PayQrCodeFragment
import com.ixtalix.btgo.util.UmengUtil
import com.ixtalix.btgo.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_pay.*
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as the Epoxy controller's callback target, so package row clicks arrive at onItemClicked.
 */
class PayFragment : BaseFragment(), PackageEpoxyController.AdapterCallbacks {

    override val layoutId: Int = R.layout.fragment_pay

    //viewModel
    override val viewModel: PayViewModel by viewModel()

    /**
     * Created in initRecyclerView and used by showDataView and the selectedVipPackage observer, so
     * it must exist before either one runs.
     */
    private lateinit var epoxyController: PackageEpoxyController

    /**
     * Held in fields so the selectedPayType observer can detach and reattach the same instances.
     */
    private lateinit var onAliPayClicked: LSettingItem.OnLSettingItemClick
    private lateinit var onWxPayClicked: LSettingItem.OnLSettingItemClick

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before initObserver, because the selectedVipPackage observer calls
        // epoxyController at once if the view model already holds a selection.
        initRecyclerView()

        initListeners()

        initObserver()

        // Runs last so the loading, success and error events reach observers that are already
        // registered.
        viewModel.getVipPackages()
    }

    /**
     * 初始化recyclerView
     */
    private fun initRecyclerView() {
        epoxyController = PackageEpoxyController(this)
        epoxy_recyclerview.layoutManager = LinearLayoutManager(requireContext())
        epoxy_recyclerview.setController(epoxyController)
    }

    /**
     * 显示数据视图，并默认选中第一个套餐
     */
    fun showDataView(data: List<VipPackage>?) {

        loading_layout.visibility = View.GONE
        error_layout.visibility = View.GONE
        data_layout.visibility = View.VISIBLE

        // The list is drawn with the old selection first, then setting the first package fires the
        // selectedVipPackage observer, which redraws it and updates the price. If data is null or
        // empty, the selection stays as it was.
        viewModel.vipPackages = data
        epoxyController.setData(
            viewModel.vipPackages,
            viewModel.selectedVipPackage.value
        )
        data?.firstOrNull()?.let {
            viewModel.selectedVipPackage.value = it
        }
    }

    private fun initListeners() {

        toolbar.setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }

        onWxPayClicked = object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                viewModel.selectedPayType.value = PayTypeEnum.WXPAY
            }
        }
        onAliPayClicked = object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                viewModel.selectedPayType.value = PayTypeEnum.ALIPAY
            }
        }

        // Each item writes selectedPayType, and the observer then updates both rows so they behave
        // as a radio pair.
        pay_type_wx.setmOnLSettingItemClick(onWxPayClicked)
        pay_type_ali.setmOnLSettingItemClick(onAliPayClicked)

        // 重试按钮
        retry_button.clickWithDebounce {
            viewModel.getVipPackages()
        }
        
        // 支付按钮：未注册用户先提示注册
        pay_btn.clickWithDebounce {
            // When there is no user value, payment goes ahead without the registration prompt.
            sessionManager.userLiveData.value?.let {
                if (!it.isRegister()) {
                    showLoginDialog()
                } else {
                    startPay()
                }
            } ?: startPay()
        }

        pay_type_ali.setChecked(true)
    }

    /**
     * 注册提示弹窗
     */
    private fun showLoginDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("温馨提示")
            .setMessage(
                "为保障您的会员权益，我们建议您注册之后再支付。\n" +
                        "注册用户可以跨设备共享会员账号。\n" +
                        "非注册用户只能在当前设备使用会员服务。"
            )
            .setPositiveButton("去注册") { _, _ ->
                //跳转到注册页
                mFragmentNavigation.pushFragment(
                    RegisterByEmailFragment.newInstance(1)
                )
            }
            .setNegativeButton("继续支付") { _, _ ->
                startPay()
            }
            .setCancelable(true)
            .create().show()
    }

    /**
     * 开始支付
     */
    private fun startPay() {
        // The analytics event is only sent when a pay type is set, and the package name may still
        // be null.
        viewModel.selectedPayType.value?.name?.let {
            UmengUtil.sendPayEvent(
                requireContext(),
                it,
                viewModel.selectedVipPackage.value?.name
            )
        }
        // Nothing is paid while no package is selected, which happens when the package list came
        // back empty or hasn't loaded yet.
        viewModel.selectedVipPackage.value?.let {
            viewModel.pay(it.id)
        }
    }

    private fun initObserver() {
        viewModel.getVipPackagesResourceEventLiveData
            .observe(viewLifecycleOwner, Observer { event ->
                this.handleEventResource<List<VipPackage>>(
                    event = event,
                    onLoading = {
                        showLoadingView()
                    },
                    onSuccess = {
                        showDataView(it)
                    },
                    onError = {
                        showErrorView()
                    }
                )
            })

        viewModel.selectedVipPackage.observe(viewLifecycleOwner, {
            epoxyController.setData(
                viewModel.vipPackages,
                viewModel.selectedVipPackage.value
            )

            // The price is divided by 100 and the fraction is dropped, so a price of 2990 shows as
            // 29.
            pay_price_text.text = (it.price / 100).toInt().toString()
        })

        viewModel.selectedPayType.observe(viewLifecycleOwner, {
            when (it) {
                PayTypeEnum.WXPAY -> {
                    // Both listeners are detached while the check states change, so setChecked
                    // cannot call back into them and write selectedPayType again. Afterwards both
                    // are reattached.
                    pay_type_wx.setmOnLSettingItemClick(null)
                    pay_type_ali.setmOnLSettingItemClick(null)
                    pay_type_wx.setChecked(true)
                    pay_type_ali.setChecked(false)
                    pay_type_text.text = "微信"
                    pay_type_wx.setmOnLSettingItemClick(onWxPayClicked)
                    pay_type_ali.setmOnLSettingItemClick(onAliPayClicked)
                }
                PayTypeEnum.ALIPAY -> {
                    pay_type_wx.setmOnLSettingItemClick(null)
                    pay_type_ali.setmOnLSettingItemClick(null)
                    pay_type_wx.setChecked(false)
                    pay_type_ali.setChecked(true)
                    pay_type_text.text = "支付宝"
                    pay_type_wx.setmOnLSettingItemClick(onWxPayClicked)
                    pay_type_ali.setmOnLSettingItemClick(onAliPayClicked)
                }
                else -> {
                    // This branch covers a null type and any enum value other than these two.
                    Toasty.error(requireContext(), "不支持的支付类型").show()
                }
            }
        })

        // Only loading, success and finally are handled here, so a failed pay request just
        // dismisses the progress dialog.
        viewModel.payResourceEventLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                this.handleEventResource<QrCodePayResponse>(
                    event = event,
                    onLoading = { progressDialog?.show() },
                    onSuccess = {
                        mFragmentNavigation.pushFragment(
                            PayQrCodeFragment.newInstance(
                            2, it)
                        )
                    },
                    onFinally = {
                        progressDialog?.dismiss()
                    }
                )
            }
        )
    }

    fun showLoadingView() {
        // Only one of the three layouts is visible at a time, as in showErrorView and
        // showDataView.
        loading_layout.visibility = View.VISIBLE
        error_layout.visibility = View.GONE
        data_layout.visibility = View.GONE
    }

    fun showErrorView() {
        loading_layout.visibility = View.GONE
        error_layout.visibility = View.VISIBLE
        data_layout.visibility = View.GONE
    }

    override fun onItemClicked(vipPackage: VipPackage) {
        // The selectedVipPackage observer then redraws the list and the price for this package.
        viewModel.selectedVipPackage.value = vipPackage
    }

    companion object {
        /**
         * The instance number is stored in the fragment arguments under a fixed key and is not
         * read anywhere in this class.
         */
        fun newInstance(instance: Int) = PayFragment().apply {
            val bundle = Bundle()
            bundle.putInt("com.ncapdevi.sample.argsInstance", instance)
            arguments = bundle
        }
    }
}
