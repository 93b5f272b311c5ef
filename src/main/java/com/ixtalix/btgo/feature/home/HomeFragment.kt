/*
 * Shows the home screen as a tab pager with two fixed tabs, followed by one search tab for each
 * named home engine read from the config repository. The pager is rebuilt whenever the ENGINES
 * config value changes. On view creation the fragment wires the search entry points, starts
 * observing, requests the latest version and builds the tabs. A version reply whose code is higher
 * than the installed app's opens an update dialog through UpdateAppUtils.
 */
package com.ixtalix.btgo.feature.home

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.ixtalix.btgo.R
import com.ixtalix.btgo.database.model.Config
import com.ixtalix.btgo.feature.ad.AdFragment
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.home.douban.DoubanFragment
import com.ixtalix.btgo.feature.search.SearchContainerFragment
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.response.VersionInfo
import com.ixtalix.btgo.util.Event
import com.ixtalix.btgo.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.coroutines.launch
import listener.UpdateDownloadListener
import model.UiConfig
import model.UpdateConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import update.UpdateAppUtils

class HomeFragment : BaseFragment() {

    companion object {
        /**
         * Puts the given int into the arguments bundle under a fixed key before returning the new
         * fragment.
         */
        fun newInstance(instance: Int): HomeFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val layoutId: Int = R.layout.fragment_home

    override val viewModel: BaseViewModel get() = homeViewModel

    private val homeViewModel by viewModel<HomeViewModel>()

    /**
     * Fixed tab titles, paired by index with initialFragments, so both lists must keep the same
     * length and order.
     */
    private val initiaTtabs = mutableListOf<String>("豆瓣热映", "领取优惠")

    /**
     * Built once per HomeFragment, so every pager rebuild adds these same two instances back
     * instead of creating new ones.
     */
    private val initialFragments = mutableListOf<Fragment>(
        DoubanFragment.newInstance(0),
        AdFragment.newInstance(0)
    )

    /**
     * Tabs and fragments are parallel lists, and the adapter reads title and page from the same
     * index of each.
     */
    private val tabs = mutableListOf<String>()

    private val fragments = mutableListOf<Fragment>()

    /**
     * Seeds both lists with the fixed entries before any engine config has been read.
     */
    init {
        tabs.addAll(initiaTtabs)
        fragments.addAll(initialFragments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObservers()
        homeViewModel.getVersion()
        onEngineConfigChanged()
    }

    /**
     * Each run clears both lists and starts from the fixed pair, so running it again never
     * duplicates tabs. Engines with a null name are skipped for both lists, which keeps them
     * aligned. For example, engines [A, unnamed, B] give the tabs 豆瓣热映, 领取优惠, A, B.
     */
    private fun onEngineConfigChanged() {
        lifecycleScope.launch {
            val enginesModel = homeViewModel.configRepository.getEngines()
            val homeEngines = enginesModel?.homeEngines
            if (enginesModel != null && homeEngines != null) {
                tabs.clear()
                fragments.clear()
                tabs.addAll(initiaTtabs)
                fragments.addAll(initialFragments)
                homeEngines.forEach {
                    it.name?.let { tab ->
                        tabs.add(tab)
                        fragments.add(HomeSearchFragment.newInstance(0, it))
                    }
                }
            } else {
                tabs.clear()
                fragments.clear()
                tabs.addAll(initiaTtabs)
                fragments.addAll(initialFragments)
            }
            // A fresh adapter makes the pager reread the rebuilt lists. The offscreen limit of 100
            // keeps up to 100 pages on each side alive, and the tab layout takes its titles from
            // getPageTitle.
            viewpager.adapter = HomeContainerPagerAdapter(childFragmentManager)
            viewpager.offscreenPageLimit = 100
            tab_layout.setupWithViewPager(viewpager)
        }
    }

    /**
     * Focus on the search view, a click on it, or a debounced click on the button each pushes a
     * new SearchContainerFragment.
     */
    private fun initListeners() {
        search_view.setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    mFragmentNavigation.pushFragment(SearchContainerFragment.newInstance(0))
                }
            }
        })
        search_view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mFragmentNavigation.pushFragment(SearchContainerFragment.newInstance(0))
            }

        })
        search_btn.clickWithDebounce {
            mFragmentNavigation.pushFragment(SearchContainerFragment.newInstance(0))
        }
    }

    private fun initObservers() {
        // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed.
        homeViewModel.getVersionListResourceEventLiveData.observe(
            viewLifecycleOwner,
            object : Observer<Event<Resource<VersionInfo>>> {
                override fun onChanged(event: Event<Resource<VersionInfo>>) {
                    handleEventResource(event, onSuccess = { versionInfo ->
                        if (versionInfo.versionCode > AppUtils.getAppVersionCode()) {
                            upgrade(versionInfo)
                        }
                    })
                }
            })

        // Null values are ignored, and any non-null ENGINES value triggers a full tab rebuild.
        homeViewModel.configRepository.getConfigValueByKeyLiveData("ENGINES").observe(viewLifecycleOwner, object : Observer<Config?> {
            override fun onChanged(t: Config?) {
                t?.let {
                    onEngineConfigChanged()
                }
            }

        })
    }

    /**
     * Builds the dialog look and the download behaviour as two config objects, then hands both to
     * the UpdateAppUtils builder, whose update() call starts the flow.
     */
    private fun upgrade(versionInfo: VersionInfo) {
        val uiConfig = UiConfig()
        uiConfig.uiType = "PLENTIFUL"
        uiConfig.cancelBtnText = "下次再说"
        uiConfig.updateBtnText = "更新"
        uiConfig.downloadFailText = "更新下载失败，请重试"
        uiConfig.downloadingBtnText = "更新下载中..."
        uiConfig.downloadingToastText = "更新下载中..."
        uiConfig.updateLogoImgRes = R.mipmap.ic_launcher
        uiConfig.updateBtnBgRes = R.color.color_primary
        uiConfig.titleTextColor = ContextCompat.getColor(requireContext(), R.color.color_gray_8)
        uiConfig.titleTextSize = 18f
        uiConfig.contentTextColor = ContextCompat.getColor(requireContext(), R.color.color_gray_5)


        val updateConfig = UpdateConfig()
        updateConfig.force = true // 是否强制更新
        updateConfig.checkWifi = false // 是否只wifi下更新
        updateConfig.needCheckMd5 = false // 是否需要md5校验
        updateConfig.showNotification = true // 是否显示通知栏进度
        updateConfig.notifyImgRes = R.mipmap.ic_launcher // 通知栏图片
        // The APK goes under the app-specific external Downloads directory in magnet/upgrade, and
        // apkSaveName is set to the version name.
        updateConfig.apkSavePath = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/magnet/upgrade" // apk下载路径
        updateConfig.apkSaveName = versionInfo.versionName // apk名称

        UpdateAppUtils.getInstance()
            .apkUrl(versionInfo.downloadLink)
            .updateTitle("发现新版本：${versionInfo.versionName}")
            .updateContent(versionInfo.summary ?: "")
            .updateConfig(updateConfig)
            .uiConfig(uiConfig)
            .setUpdateDownloadListener(object : UpdateDownloadListener{
                // The download callbacks only show toasts on start, finish and error.
                override fun onStart() {
                    Toasty.info(requireContext(), "开始下载更新...").show()
                }

                override fun onDownload(progress: Int) {

                }

                override fun onFinish() {
                    Toasty.success(requireContext(), "更新下载完成").show()
                }

                override fun onError(e: Throwable) {
                    Toasty.error(requireContext(), "更新下载失败!").show()
                }

            })
            .update()
    }

    private fun initViews() {
    }

    /**
     * Uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches the resumed
     * state.
     */
    private inner class HomeContainerPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position]
        }

        override fun getItem(i: Int): Fragment {
            // Returns the instance already held in the list rather than creating a new one.
            return fragments[i]
        }

    }
}
