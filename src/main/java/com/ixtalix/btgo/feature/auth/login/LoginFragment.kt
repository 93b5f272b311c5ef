/*
 * Collects an email and password, checks them locally and asks LoginViewModel to log in. The view
 * model's event LiveData then drives the button state; on success it saves the email, shows a
 * toast and pops back. The account field starts with the email SPUtil stored after the last
 * success. Links push the register and forgot-password screens onto the same navigation stack.
 */
package com.ixtalix.btgo.feature.auth.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.auth.forgot.email.ForgotPasswordByEmailFragment
import com.ixtalix.btgo.feature.auth.register.email.RegisterByEmailFragment
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.util.SPUtil
import com.ixtalix.btgo.util.ValidateUtil
import com.ixtalix.btgo.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Login by email and password; on success the session is stored and the screen pops.
 */
class LoginFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_login

    override val viewModel: LoginViewModel by viewModel()

    companion object {
        // The instance number is kept under ARGS_INSTANCE for the base fragment; the callers here
        // pass 1.
        fun newInstance(instance: Int): LoginFragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            val fragment = LoginFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val account = view.findViewById<EditText>(R.id.account_input)
        val password = view.findViewById<EditText>(R.id.password_input)
        // Prefills the account only when an email was saved; otherwise the field stays empty.
        SPUtil.getEmail()?.let { account.setText(it) }

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }
        view.findViewById<AppCompatButton>(R.id.login_btn).clickWithDebounce {
            val email = account.text.toString().trim()
            if (!ValidateUtil.isEmailValid(email)) {
                Toasty.error(requireContext(), "请输入正确的邮箱").show()
                return@clickWithDebounce
            }
            // Only emptiness is checked, so a password of a single space passes here.
            if (password.text.isEmpty()) {
                Toasty.error(requireContext(), "请输入密码").show()
                return@clickWithDebounce
            }
            KeyboardUtils.hideSoftInput(requireActivity())
            viewModel.login(email, password.text.toString())
        }
        view.findViewById<TextView>(R.id.register_link).clickWithDebounce {
            mFragmentNavigation.pushFragment(RegisterByEmailFragment.newInstance(1))
        }
        view.findViewById<TextView>(R.id.forgot_link).clickWithDebounce {
            mFragmentNavigation.pushFragment(ForgotPasswordByEmailFragment.newInstance(1))
        }

        // onLoading disables the button, so repeated taps cannot start a second login while one is
        // running, and onFinally enables it again. On success the account text is read from the
        // field again and trimmed before it is saved.
        viewModel.loginResourceEventLiveData.observe(viewLifecycleOwner, Observer { event ->
            handleEventResource(event, onLoading = {
                view.findViewById<AppCompatButton>(R.id.login_btn).isEnabled = false
            }, onSuccess = {
                SPUtil.saveAccount(account.text.toString().trim())
                Toasty.success(requireContext(), "登录成功").show()
                mFragmentNavigation.fragNavController().popFragment()
            }, onFinally = {
                view.findViewById<AppCompatButton>(R.id.login_btn).isEnabled = true
            })
        })
    }
}
