/*
 * Builds the profile About screen once its view exists. The toolbar back button pops this fragment
 * off the navigation stack. Two setting rows show the app version and a configured domain: tapping
 * the version row starts an upgrade check, and tapping the domain row opens that domain. The
 * domain is read asynchronously through the view model's config repository, so that row gets its
 * text and click handler only after the lookup returns.
 */
package com.ixtalix.btgo.feature.profile_about

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.leon.lib.settingview.LSettingItem
import com.tencent.bugly.beta.Beta
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileAboutFragment : BaseFragment() {
    
    override val layoutId: Int = R.layout.fragment_profile_about

    override val viewModel : ProfileAboutViewModel by viewModel()

    /**
     * Each init step calls requireView, so the steps must run here, after super has created the
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViews()
        initListeners()
        initObservers()
    }

    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }
    }

    private fun initViews() {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so the lookup is cancelled if the fragment's lifecycle is
            // destroyed before it finishes.
            val domain = viewModel.configRepository.getConfigValueByKey(
                "FOREVER_DOMAIN",
                "http://app.domain.example"
            )
            requireView().findViewById<LSettingItem>(R.id.forever_btn).setRightText(domain)
            requireView().findViewById<LSettingItem>(R.id.forever_btn).setmOnLSettingItemClick {
                openLink(domain)
            }
        }
        // Set synchronously, so the version shows at once while the domain row is still waiting.
        requireView().findViewById<LSettingItem>(R.id.check_version_btn)
            .setRightText("v" + AppUtils.getAppVersionName())
    }

    private fun initListeners() {
        requireView().findViewById<LSettingItem>(R.id.check_version_btn)
            .setmOnLSettingItemClick {
                Beta.checkUpgrade()
            }
    }

    private fun initObservers() {

    }


    companion object {
        private const val argInstance = "com.ncapdevi.sample.argsInstance"

        /**
         * Creates a new instance with the given instance number stored in its arguments.
         */
        fun newInstance(instance: Int): ProfileAboutFragment {
            val f = ProfileAboutFragment()

            // Supply instance input as an argument.
            val args = Bundle()
            args.putInt(argInstance, instance)
            f.arguments = args

            return f
        }

    }
}
