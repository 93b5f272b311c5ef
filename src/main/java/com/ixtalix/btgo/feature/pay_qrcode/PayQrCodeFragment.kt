/*
 * Shows the payment QR code for one order and lets the user save it, check the order's status,
 * open payment help or contact support. newInstance packs a QrCodePayResponse into the arguments,
 * and onCreate copies it into the view model. After the view exists, initViews, initListeners and
 * initObserver all read that shared copy. Status is checked two ways: the manual button goes
 * through viewModel.orderStatus and answers on orderStatusResourceEventLiveData, while onResume
 * asks payRepository directly. Both paths can end in showSuccessDialog.
 */
package com.ixtalix.btgo.feature.pay_qrcode

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.leon.lib.settingview.LSettingItem
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.enums.ImageMimeEnum
import com.ixtalix.btgo.feature.base.enums.OrderStatusEnum
import com.ixtalix.btgo.feature.base.enums.PayTypeEnum
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.pay.OrderStatusResponse
import com.ixtalix.btgo.feature.pay.QrCodePayResponse
import com.ixtalix.btgo.feature.pay_help.PayHelpFragment
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.OrderStatusParam
import com.ixtalix.btgo.util.ClipBoardUtil
import com.ixtalix.btgo.util.MediaStoreUtil
import com.ixtalix.btgo.util.QRCodeUtil
import com.ixtalix.btgo.util.clickWithDebounce
import com.blankj.utilcode.util.AppUtils
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayQrCodeFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_pay_qrcode

    /**
     * Koin's viewModel delegate resolves this lazily and scopes it to the fragment, so the
     * response stored on it outlives view recreation.
     */
    override val viewModel: PayQrCodeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read in onCreate, before any view work, because every init method and onResume
        // use it; with no argument it stays null, so view setup and status checks do nothing and
        // the help button falls back to the Alipay type.
        viewModel.qrCodePayResponse =
            arguments?.getParcelable("ARGS_QRCODE_PAY_RESPONSE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is attached last and bound to viewLifecycleOwner, so it is dropped when the
        // view is destroyed while the fragment lives on.
        initViews()
        initListeners()
        initObserver()
    }

    private fun initViews() {
        viewModel.qrCodePayResponse?.apply {
            // The pay type picks the logo, the order-number color and the timeout tip: Alipay gets
            // blue text and a 10-minute tip, WeChat Pay green text and a 5-minute tip; any other
            // type yields resource 0 and sets neither color nor tip.
            val logoRes = if(PayTypeEnum.ALIPAY.code==this.payType){
                R.mipmap.ic_pay_ali.also {
                    requireView().findViewById<TextView>(R.id.ord_no).setTextColor( ContextCompat.getColor(requireContext(), R.color.color_blue))
                    requireView().findViewById<TextView>(R.id.timeout_tips).text = "此付款码10分钟内有效"
                }
            } else if (PayTypeEnum.WXPAY.code == this.payType){
                R.mipmap.ic_pay_wx.also {
                    requireView().findViewById<TextView>(R.id.ord_no).setTextColor( ContextCompat.getColor(requireContext(), R.color.color_green))
                    requireView().findViewById<TextView>(R.id.timeout_tips).text = "此付款码5分钟内有效"
                }
            } else {
                0
            }

            // The qrcode string is encoded at 500 pixels with the logo bitmap in it; the save
            // listener later reads this same bitmap back out of the ImageView.
            QRCodeUtil.createQRCodeWithLogo(
                this.qrcode,
                500,
                (ContextCompat.getDrawable(requireContext(), logoRes) as BitmapDrawable).bitmap
            ).apply {
                requireView().findViewById<ImageView>(R.id.qrcode).setImageBitmap(this)
            }

            requireView().findViewById<TextView>(R.id.price).text =
                "¥ ${this.price / 100}"
            requireView().findViewById<TextView>(R.id.ord_no).text =
                "订单号：${this.orderNo}"
        }
    }

    private fun initListeners() {
        // Back navigation pops only this fragment through the FragNav controller supplied by the
        // base class.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }

        // Tapping the QR code saves the bitmap currently shown to the media store as a JPEG, with
        // the same app-name text for all three text arguments. The debounce limits repeated taps,
        // and lifecycleScope cancels the save if the fragment is destroyed. The boolean result
        // chooses the success or error toast.
        requireView().findViewById<ImageView>(R.id.qrcode).clickWithDebounce {
            lifecycleScope.launch {
                val content = "来自${AppUtils.getAppName()}的二维码"
                if (
                    MediaStoreUtil.saveImageByBitmap(
                        (requireView().findViewById<ImageView>(R.id.qrcode).drawable as BitmapDrawable).bitmap,
                        requireContext(),
                        ImageMimeEnum.JPEG,
                        content,
                        content,
                        content
                    )
                ) {
                    Toasty.success(requireContext(), "二维码已保存至相册").show()
                } else {
                    Toasty.error(requireContext(), "二维码保存失败").show()
                }
            }
        }

        // This only sends the request; its result comes back through initObserver, and nothing is
        // sent when no response was passed in.
        requireView().findViewById<LSettingItem>(R.id.check_status_btn)
            .setmOnLSettingItemClick {
                viewModel.qrCodePayResponse?.apply {
                    viewModel.orderStatus(this.orderNo)
                }
            }

        // Help opens with instance 3 and this order's pay type, or with the Alipay code when no
        // response exists.
        requireView().findViewById<LSettingItem>(R.id.how_to_btn)
            .setmOnLSettingItemClick {
                viewModel.qrCodePayResponse?.apply {
                    mFragmentNavigation.pushFragment(
                        PayHelpFragment.newInstance(
                            3,
                            this.payType
                        )
                    )
                } ?: mFragmentNavigation.pushFragment(
                    PayHelpFragment.newInstance(
                        3,
                        PayTypeEnum.ALIPAY.code
                    )
                )
            }

        requireView().findViewById<LSettingItem>(R.id.help_btn)
            .setmOnLSettingItemClick {
                // The logged-in user id and the order number are attached as extra info before
                // opening feedback, so the conversation can be matched to the account and order.
                val infoData = JSONObject().apply {
                    put("userId", sessionManager.loginUserId)
                    // With no response the value is null, and org.json's put with a null value
                    // leaves no orderNo key at all.
                    put("orderNo", viewModel.qrCodePayResponse?.orderNo)
                }
                FeedbackAPI.setAppExtInfo(infoData)
                FeedbackAPI.openFeedbackActivity()
            }
    }

    private fun initObserver() {
        // handleEventResource from the base class passes successful data here, and getEnum maps
        // the raw status. SUCCESS refreshes user info and shows the success dialog, CREATED and
        // FAILED each open their own dialog, and any other status is ignored.
        viewModel.orderStatusResourceEventLiveData.observe(viewLifecycleOwner) {
            handleEventResource(
                it, onSuccess = { data: OrderStatusResponse ->
                    when (OrderStatusEnum.getEnum(data.status)) {
                        OrderStatusEnum.SUCCESS -> {
                            viewModel.userInfo()
                            showSuccessDialog()
                        }
                        // The payment is still pending. This dialog can be dismissed, and its
                        // contact button sends only the user id, while the help button also sends
                        // the order number.
                        OrderStatusEnum.CREATED -> {
                            AlertDialog.Builder(requireContext())
                                .setTitle("提示")
                                .setMessage(
                                    "支付处理中，请勿重复支付!\n" +
                                            "系统处理可能有一定的延时，请稍后再查询，如一直未成功，请联系客服，我们会尽快帮您解决问题，\n请保存当前订单截屏或复制订单号发给客服。"
                                )
                                .setPositiveButton("联系客服") { _, _ ->
                                    val infoData = JSONObject().apply {
                                        put("userId", sessionManager.loginUserId)
                                    }
                                    FeedbackAPI.setAppExtInfo(infoData)
                                    FeedbackAPI.openFeedbackActivity()
                                }
                                .setNegativeButton("复制订单号") { _, _ ->
                                    viewModel.qrCodePayResponse?.apply {
                                        // The order number is copied so the user can paste it to
                                        // support.
                                        ClipBoardUtil.copy(this.orderNo)
                                    }
                                }
                                .setNeutralButton("取消") { _, _ ->

                                }
                                .setCancelable(true)
                                .create()
                                .show()
                        }
                        // setCancelable(false) below means only the dialog's two buttons close it.
                        OrderStatusEnum.FAILED -> {
                            AlertDialog.Builder(requireContext())
                                .setTitle("提示")
                                .setMessage("支付失败，请联系客服，我们会尽快帮您解决问题。\n请保存当前订单截屏或复制订单号发给客服。")
                                .setPositiveButton("联系客服") { _, _ ->
                                    val infoData = JSONObject().apply {
                                        put("userId", sessionManager.loginUserId)
                                    }
                                    FeedbackAPI.setAppExtInfo(infoData)
                                    FeedbackAPI.openFeedbackActivity()
                                }
                                .setNegativeButton("取消") { _, _ ->

                                }
                                .setCancelable(false)
                                .create()
                                .show()
                        }
                        else -> {}
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after coming back from the payment app. It calls the
        // repository directly rather than the view model's LiveData, so only SUCCESS reacts;
        // pending, failed and error results are ignored, and returning to the screen never pops
        // those dialogs.
        viewModel.qrCodePayResponse?.orderNo?.apply {
            lifecycleScope.launch {
                viewModel.payRepository.orderStatus(OrderStatusParam(this@apply)).also {
                    when (it) {
                        is Resource.Success<OrderStatusResponse> -> {
                            it.data?.apply {
                                when (OrderStatusEnum.getEnum(this.status)) {
                                    OrderStatusEnum.SUCCESS -> {
                                        viewModel.userInfo()
                                        showSuccessDialog()
                                    }
                                    else -> {

                                    }
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Keeps the last success dialog so a later call can tell whether it is still on screen.
     */
    private var successDialog: AlertDialog? = null

    /**
     * A success may be reported both from onResume and from the manual check; while its dialog
     * shows, a second report opens no other one.
     */
    fun showSuccessDialog(){
        if (successDialog?.isShowing == true) return
        // Confirming pops two fragments, this one and the one beneath it on the stack; the dialog
        // stays cancelable, so dismissing it keeps the user here.
        successDialog = AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("支付成功!")
            .setPositiveButton("好的") { _, _ ->
                mFragmentNavigation.fragNavController()
                    .popFragments(2)
            }
            .setCancelable(true)
            .create()
            .apply { show() }
    }

    companion object {
        /**
         * The response goes under ARGS_QRCODE_PAY_RESPONSE, the same key onCreate reads, so the
         * two must stay in step; instance is stored under its own key for the navigation base.
         */
        fun newInstance(instance: Int, qrCodePayResponse: QrCodePayResponse): PayQrCodeFragment {
            return PayQrCodeFragment().apply {
                val bundle = Bundle()
                bundle.putInt("com.ncapdevi.sample.argsInstance", instance)
                bundle.putParcelable("ARGS_QRCODE_PAY_RESPONSE", qrCodePayResponse)
                this.arguments = bundle
            }
        }
    }
}
