/*
 * Registers a user with an email and password. onViewCreated runs view setup, listeners and the
 * observer in that order. The register button opens a confirmation dialog whose positive button
 * sends both inputs to the view model. The observer reacts to the view model's register event
 * LiveData: it toggles the button's progress state, saves the account on success and pops this
 * fragment. A text watcher shared by both inputs re-evaluates whether the register button is
 * enabled.
 */
package com.ixtalix.btgo.feature.auth.register.email

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton

import com.blankj.utilcode.util.KeyboardUtils
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.auth.login.LoginFragment
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.response.LoginResponse
import com.ixtalix.btgo.util.SPUtil
import com.ixtalix.btgo.util.ValidateUtil
import com.ixtalix.btgo.util.clickWithDebounce

import org.koin.androidx.viewmodel.ext.android.viewModel

class RegisterByEmailFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_register_by_email
    private val byEmailViewModel: RegisterByEmailViewModel by viewModel()

    /**
     * The base class reads viewModel, so it is pointed at the Koin-injected register view model.
     */
    override val viewModel: BaseViewModel get() = byEmailViewModel

    companion object {
        fun newInstance(instance: Int): RegisterByEmailFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment = RegisterByEmailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews binds the progress button before initObserver can call showProgress or
        // hideProgress on it.
        initViews()
        initListeners()
        initObserver()
    }

    private fun initViews() {
        val registerBtn = requireView().findViewById<AppCompatButton>(R.id.register_btn)
        bindProgressButton(registerBtn)

        // With no saved email the account field keeps its layout text. The watchers are attached
        // later in initListeners, so this prefill does not run changeBtnState.
        val email: String? = SPUtil.getEmail()
        email?.let {
            requireView().findViewById<EditText>(R.id.account_input).setText(it)
        }
    }

    private fun initListeners() {
        requireView().findViewById<AppCompatButton>(R.id.register_btn).clickWithDebounce {
            // The soft keyboard is hidden before the confirmation dialog is shown over the form.
            KeyboardUtils.hideSoftInput(requireActivity())
            // 确认邮箱无误后再注册
            val dialog = AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme).apply {
                setTitle("温馨提示")
                // The message embeds the account text as it is when the button is tapped, so the
                // user can check the exact address.
                setMessage("邮箱${requireView().findViewById<EditText>(R.id.account_input).text.toString()}将用来找回密码，请确认是否输入正确？")
                // Both fields are read again when the user confirms, and these values are what
                // registerByEmail receives.
                setPositiveButton("确认正确") { _, _ ->
                    byEmailViewModel.registerByEmail(
                        requireView().findViewById<EditText>(R.id.account_input).text.toString(),
                        requireView().findViewById<EditText>(R.id.password_input).text.toString()
                    )
                }
                // A null listener leaves only the dialog's default dismissal, so the form stays as
                // typed for correction.
                setNegativeButton("重新填写", null)
            }.create()
            dialog.show()
        }

        //监听输入框的变化
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            // Only onTextChanged does work; the other two callbacks are empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                changeBtnState()
            }
        }
        // The same watcher instance is added to both fields, so an edit in either one rechecks
        // both.
        requireView().findViewById<EditText>(R.id.account_input).addTextChangedListener(textWatcher)
        requireView().findViewById<EditText>(R.id.password_input).addTextChangedListener(textWatcher)

        //去登录
        requireView().findViewById<LinearLayout>(R.id.login_btn).clickWithDebounce {
            // The navigation stack is cleared before the login fragment is pushed.
            mFragmentNavigation.fragNavController().clearStack()
            mFragmentNavigation.pushFragment(LoginFragment.newInstance(1))
        }

        requireView().findViewById<TextView>(R.id.policy_btn).clickWithDebounce {
            //展示隐私条款
            startPolicyActivity()
        }
    }

    private fun initObserver() {
        // Observing with viewLifecycleOwner keeps the callbacks tied to this view, which the
        // requireView calls inside them depend on.
        byEmailViewModel.registerResourceEventLiveData.observe(viewLifecycleOwner, { event ->
            //注册成功后pop当前fragment
            handleEventResource<LoginResponse?>(event, {
                // The first lambda disables the button while its progress indicator shows, so a
                // second register request cannot be submitted mid-flight.
                requireView().findViewById<AppCompatButton>(R.id.register_btn).isEnabled = false
                requireView().findViewById<AppCompatButton>(R.id.register_btn).showProgress {
                    buttonTextRes = R.string.register
                    progressColor = Color.WHITE
                }
            }, { data ->
                SPUtil.saveAccount(requireView().findViewById<EditText>(R.id.account_input).text.toString())
                //弹出当前fragment
                mFragmentNavigation.fragNavController().popFragment()
            }, {
                // The third lambda re-enables the button and restores its register label, allowing
                // another attempt.
                requireView().findViewById<AppCompatButton>(R.id.register_btn).isEnabled = true
                requireView().findViewById<AppCompatButton>(R.id.register_btn)
                    .hideProgress(R.string.register)
            })
        })
    }

    private fun changeBtnState() {
        val account = requireView().findViewById<EditText>(R.id.account_input).text.toString()
        val password = requireView().findViewById<EditText>(R.id.password_input).text.toString()

        // Enabled only when the account is a valid email and the password has at least 6
        // characters. For example, "12345" leaves the button disabled, and "123456" enables it.
        requireView().findViewById<AppCompatButton>(R.id.register_btn).isEnabled =
            account.isNotEmpty() && ValidateUtil.isEmailValid(account) && password.isNotEmpty() && password.length > 5

        val isLoading =
            byEmailViewModel.registerResourceEventLiveData.value?.peekContent() is Resource.Loading
    }
}
