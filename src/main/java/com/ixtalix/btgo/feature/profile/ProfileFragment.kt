/*
 * Shows the session user from ProfileViewModel.selfLiveData and asks for it again on pull to
 * refresh. Each setting row pushes its screen onto the tab's navigation stack, but the login row
 * does so only while the user is not registered. The Wi-Fi-only switch reads and writes
 * SPUtil.wifiOnly directly. The last user shown is kept so the click handlers can check it.
 */
package com.ixtalix.btgo.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixtalix.btgo.R
import com.ixtalix.btgo.database.model.User
import com.ixtalix.btgo.feature.ad.AdFragment
import com.ixtalix.btgo.feature.auth.login.LoginFragment
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.pay.PayFragment
import com.ixtalix.btgo.feature.profile_about.ProfileAboutFragment
import com.ixtalix.btgo.feature.promote.PromoteFragment
import com.ixtalix.btgo.util.SPUtil
import com.leon.lib.settingview.LSettingItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Profile tab's root: the stored user, pull to refresh, and the ways to login, pay, promote,
 * ads, about and the Wi-Fi-only download switch.
 */
class ProfileFragment : BaseFragment() {

    override val layoutId: Int = R.layout.fragment_profile

    override val viewModel: ProfileViewModel by viewModel()

    /**
     * Last value from selfLiveData; null until the first value arrives or while no user is stored.
     */
    private var user: User? = null

    companion object {
        fun newInstance(instance: Int): ProfileFragment {
            val args = Bundle()
            args.putInt(ARGS_INSTANCE, instance)
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull to refresh asks for the user info again; the new row reaches the screen through
        // selfLiveData.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            viewModel.userInfo()
        }
        row(R.id.profile_login) {
            // Tapping here does nothing for a registered user; a null or unregistered user is sent
            // to login.
            if (user?.isRegister() != true) mFragmentNavigation.pushFragment(LoginFragment.newInstance(1))
        }
        row(R.id.profile_pay) { mFragmentNavigation.pushFragment(PayFragment.newInstance(1)) }
        row(R.id.profile_promote) { mFragmentNavigation.pushFragment(PromoteFragment.newInstance(1)) }
        row(R.id.profile_ad) { mFragmentNavigation.pushFragment(AdFragment.newInstance(1)) }
        row(R.id.profile_about) { mFragmentNavigation.pushFragment(ProfileAboutFragment.newInstance(1)) }
        view.findViewById<LSettingItem>(R.id.profile_wifi_only).apply {
            setChecked(SPUtil.wifiOnly)
            setmOnLSettingItemClick { isChecked -> SPUtil.wifiOnly = isChecked }
        }
        viewModel.selfLiveData.observe(viewLifecycleOwner, Observer { showUser(it) })
    }

    private fun row(id: Int, action: () -> Unit) {
        // Uses requireView, so it may only run while the view exists, as it does from
        // onViewCreated.
        requireView().findViewById<LSettingItem>(id).setmOnLSettingItemClick { action() }
    }

    private fun showUser(user: User?) {
        this.user = user
        val view = requireView()
        // With no user this shows the not-logged-in text; an email account shows its masked email;
        // anyone else gets the device label with its mask, or with nothing after it when the mask
        // is null.
        view.findViewById<TextView>(R.id.profile_account).text = when {
            user == null -> "未登录"
            user.isEmailRegister() -> user.userEmailMask
            else -> "设备账号 ${user.userDeviceIdMask ?: ""}"
        }
        // With no user the free count reads 0.
        view.findViewById<TextView>(R.id.profile_free_count).text = "免费下载次数：${user?.userFreeCount ?: 0}"
        val vipExpire = user?.userVipExpire
        // Member status shows only when the expiry is set and later than now, formatted as
        // yyyy-MM-dd; a null or past expiry shows non-member.
        view.findViewById<TextView>(R.id.profile_vip_expire).text =
            if (vipExpire != null && vipExpire.after(Date())) {
                "会员到期：" + SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(vipExpire)
            } else {
                "非会员"
            }
        // The right-hand text follows isRegister: logged in for registered users, login or
        // register for everyone else, null included.
        view.findViewById<LSettingItem>(R.id.profile_login).setRightText(if (user?.isRegister() == true) "已登录" else "登录/注册")
    }
}
