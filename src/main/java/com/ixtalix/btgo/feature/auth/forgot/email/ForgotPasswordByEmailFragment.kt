/*
 * Runs the reset-password-by-email screen: the user enters an email, a new password and a code,
 * requests the code by email and then submits all three. Button clicks call the Koin-provided view
 * model, and three LiveData streams drive the UI: the submit result, the code-send result and a
 * countdown value that controls the send button. A shared text watcher keeps the submit button
 * enabled only while the inputs pass validation and no code-send request is loading. Successful
 * submits save the account and restart navigation at the login screen.
 */
package com.ixtalix.btgo.feature.auth.forgot.email

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.auth.login.LoginFragment
import com.ixtalix.btgo.feature.auth.register.email.RegisterByEmailFragment
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.util.SPUtil
import com.ixtalix.btgo.util.ValidateUtil
import com.ixtalix.btgo.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_forgot_password_by_email.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordByEmailFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_forgot_password_by_email
    /**
     * The base class reads viewModel, which returns this same lazily created instance, so the base
     * class and this fragment share one view model.
     */
    private val byPhoneViewModel: ForgotPasswordByEmailViewModel by viewModel()
    override val viewModel: BaseViewModel
        get() = byPhoneViewModel

    companion object{
        /**
         * The int is stored under the argument key and is not read anywhere in this fragment.
         */
        fun newInstance(instance: Int) = ForgotPasswordByEmailFragment().apply {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            arguments = args
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        // The saved email is filled in before the watcher exists, so the prefill does not run
        // changeBtnState; the submit button keeps its layout state until the user edits a field.
        initObserver()
    }

    private fun initViews() {
        SPUtil.getEmail()?.let { account_input.setText(it) }
    }

    private fun initListeners() {
        // Clicks within 600 ms are dropped; the keyboard is hidden first, then the account,
        // password and code are passed in that order.
        submit_btn.clickWithDebounce(600) {
            KeyboardUtils.hideSoftInput(requireActivity())
            byPhoneViewModel.submit(
                    account_input.text.toString(),
                    password_input.text.toString(),
                    sms_input.text.toString()
            )
        }
        // One watcher serves all three inputs, so any edit re-runs the full validation in
        // changeBtnState.
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeBtnState()
            }
        }
        account_input.addTextChangedListener(watcher)
        password_input.addTextChangedListener(watcher)
        sms_input.addTextChangedListener(watcher)

        send_sms_btn.clickWithDebounce {
            // The email is sent as typed; nothing here checks its format before the request.
            byPhoneViewModel.sendResetPasswordEmail(account_input.text.toString())
        }

        register_btn.clickWithDebounce {
            // The stack is emptied before the push, so the register screen replaces this one
            // rather than stacking on top of it.
            mFragmentNavigation.fragNavController().clearStack()
            mFragmentNavigation.pushFragment(RegisterByEmailFragment.newInstance(1))
        }
    }

    private fun initObserver() {
        byPhoneViewModel.forgotPasswordResourceEventLiveData.observe(viewLifecycleOwner, Observer{
            // onLoading disables the button and shows a spinner; onSuccess saves the typed
            // account, shows a toast, clears the stack and opens login; onFinally re-enables the
            // button and restores its label.
            handleEventResource<Any?>(
                    event = it,
                    onLoading = {
                        submit_btn.isEnabled = false
                        submit_btn.showProgress {
                            buttonTextRes = R.string.reset_password
                            progressColor = Color.WHITE
                        }
                    },
                    onSuccess = {
                        SPUtil.saveAccount(account_input.text.toString())
                        Toasty.success(requireContext(), "密码修改成功").show()
                        mFragmentNavigation.fragNavController().clearStack()
                        mFragmentNavigation.pushFragment(LoginFragment.newInstance(1))
                    },
                    onFinally = {
                        submit_btn.isEnabled = true
                        submit_btn.hideProgress(R.string.reset_password)
                    })
        })

        // When the send request fails, the countdown is stopped through stopCounting, so the send
        // button comes back; a successful send keeps counting.
        byPhoneViewModel.sendResetPasswordEmailResourceEventLiveData.observe(viewLifecycleOwner, Observer {
            handleEventResource<Unit?>(
                    event = it,
                    onSuccess = {
                        Toasty.success(requireContext(), "验证码已经发送至您的邮箱，请注意查收。").show()
                    },
                    onError = {
                        byPhoneViewModel.stopCounting()
                    })
        })



        byPhoneViewModel.count.observe(viewLifecycleOwner, Observer {
            // A null count is ignored, so the button keeps its last state.
            if (it == null) return@Observer
            // -1 and -2 both enable the button, each with its own label; any other value is shown
            // as the button text and keeps the button disabled.
            when (it.toInt()) {
                -1 -> {
                    send_sms_btn.text = "发送邮箱验证码"
                    send_sms_btn.isEnabled = true
                }
                -2 -> {
                    send_sms_btn.text = "重新发送"
                    send_sms_btn.isEnabled = true
                }
                else -> {
                    send_sms_btn.text = it.toString()
                    send_sms_btn.isEnabled = false
                }
            }

        })
    }

    private fun changeBtnState() {
        val account = account_input.text.toString()
        val password = password_input.text.toString()
        val sms = sms_input.text.toString()
        // The email must be valid, the password must be at least 6 characters (length 5 fails),
        // and the code must be exactly 6 characters; the button also stays disabled while the last
        // send event is Loading.
        submit_btn.isEnabled = account.isNotEmpty() && ValidateUtil.isEmailValid(account) &&
                password.isNotEmpty() && password.length > 5 &&
                sms.isNotEmpty() && sms.length == 6 &&
                byPhoneViewModel.sendResetPasswordEmailResourceEventLiveData.value?.peekContent() !is Resource.Loading
    }
}
