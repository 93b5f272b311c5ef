/*
 * Shows one search result's title, magnet link and HTML subtitle, and asks for the link first when
 * the result lacks one. It then offers three actions on that link. The engine and result arrive as
 * parcelables in the bundle built by newInstance and are kept on the view model. Each button sends
 * its action to viewModel.preDownload. The answer comes back through
 * preDownloadResourceEventLiveData and either opens the recharge dialog or runs download. The pro
 * action is driven by a DOWNLOAD_PRO config entry: it hands the link to the configured app, or
 * downloads that app's apk in fetch group 370 and installs it when the download completes.
 */
package com.ixtalix.btgo.feature.search_detail

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.enums.ActionTypeEnum
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.search.bean.DownloadPro
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.util.ClipBoardUtil
import com.ixtalix.btgo.util.UmengUtil
import com.ixtalix.btgo.util.clickWithDebounce

import es.dmoral.toasty.Toasty

import java.util.Locale

import kotlinx.android.synthetic.main.fragment_search_detail.*
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class SearchDetailFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_search_detail
    /**
     * Resolved through Koin. The state it holds (searchResult, downloadPro, fetchInited) is what
     * every method here reads and writes.
     */
    override val viewModel: SearchDetailViewModel by viewModel()
    /**
     * Set only by initFetchListener, so it stays uninitialised when the pro package was already
     * installed at view creation.
     */
    private lateinit var fetchListener: AbstractFetchListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are missing, both fields stay null, and the later !! reads in showResult
        // and download would throw.
        viewModel.searchEngine = arguments?.getParcelable("ARGS_SEARCH_ENGINE")
        viewModel.searchResult = arguments?.getParcelable("ARGS_SEARCH_RESULT")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObserver()
    }

    private fun initViews() {
        lifecycleScope.launch{
            // A missing key falls back to an empty string. A blank value leaves
            // viewModel.downloadPro at whatever the view model already holds.
            val proInfoStr = viewModel.configRepository.getConfigValueByKey(
                "DOWNLOAD_PRO",
                ""
            ) as String
            if(!proInfoStr.isBlank()) {
                viewModel.downloadPro = JSON.parseObject(proInfoStr, DownloadPro::class.java)
            }

            // Fetch is set up here only when the pro app is absent. When it is present,
            // downloadPro launches the app directly and needs no downloader.
            if (viewModel.downloadPro.enable) {
                pro_download_btn.visibility = View.VISIBLE
                //指定packageName的app是否安装
                if (!isPackageInstalled(viewModel.downloadPro.packageName)) {
                    //未安装，已安装则不需初始化
                    initFetch()
                    initFetchListener()
                    viewModel.fetchInited=true
                }
            } else {
                pro_download_btn.visibility = View.GONE
            }

            // The check lowercases and trims first, so "MAGNET:?xt=urn:btih:ABC " passes. A null
            // link makes the chain null, and null == true is false, so a null link takes the
            // detail request path.
            if (viewModel.searchResult?.link?.lowercase(Locale.ROOT)
                    ?.trim()?.startsWith("magnet:?xt=urn:btih:") == true
            ) {
                //已经有链接了
                showResult()
            } else {
                //还没有链接，需要通过请求搜索的详情接口获取link
                showLoading()
                // The result arrives through detailResourceEventLiveData, whose success handler
                // fills in the link and calls showResult.
                viewModel.detail()
            }
        }



    }

    private fun initFetchListener() {
        fetchListener = object : AbstractFetchListener() {
            override fun onStarted(
                download: Download,
                downloadBlocks: List<DownloadBlock>,
                totalBlocks: Int
            ) {

            }

            override fun onCompleted(download: Download) {
                // Lowercasing makes "/dl/App.APK" match ".apk", so the file is installed. Files
                // with other extensions are left as they are.
                if(download.file.lowercase(Locale.ROOT)
                        .endsWith(".apk")){
                    //是apk下载则安装
                    try{
                        AppUtils.installApp(download.file)
                    }catch (e:Exception){
                        Timber.e(e)
                        // An install failure is logged and reported without being shown to the
                        // user.
                        CrashReport.postCatchedException(e)
                    }
                }

            }


            override fun onError(
                download: Download,
                error: Error,
                throwable: Throwable?
            ) {

            }

        }
        // The query callback is empty. The call is used for the fetch instance it returns, so the
        // listener can be chained onto it.
        fetch.getDownloadsInGroup(370) {

        }.addListener(fetchListener)
    }

    fun showResult() {
        // Requires searchResult to be non-null. Both callers reach this only after the result came
        // from the arguments.
        title.text = viewModel.searchResult!!.title
        link.text = viewModel.searchResult!!.link
        // When the subtitle is null or empty, sub_title keeps its layout text.
        if (!viewModel.searchResult?.subTitle.isNullOrEmpty()) {

            // The flag form of Html.fromHtml exists only from API 24. Older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sub_title.text = Html.fromHtml(
                    viewModel.searchResult!!.subTitle,
                    Html.FROM_HTML_MODE_LEGACY
                )
            } else {
                sub_title.text = Html.fromHtml(viewModel.searchResult!!.subTitle)
            }
        }

        showData()
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener {
            //使用fragment的返回
            mFragmentNavigation.fragNavController().popFragment()
        }
        // Every button goes through preDownload before acting. The debounce keeps quick repeated
        // taps from sending several requests.
        copy_btn.clickWithDebounce {
            viewModel.preDownload(ActionTypeEnum.COPY_LINK)
            UmengUtil.sendDownloadEvent(requireContext(), ActionTypeEnum.COPY_LINK)
        }
        other_download_btn.clickWithDebounce {
            viewModel.preDownload(ActionTypeEnum.DOWNLOAD_OTHER)
            UmengUtil.sendDownloadEvent(requireContext(), ActionTypeEnum.DOWNLOAD_OTHER)
        }
        // This listener is registered even while the button is hidden because DOWNLOAD_PRO is
        // disabled.
        pro_download_btn.clickWithDebounce {
            viewModel.preDownload(ActionTypeEnum.DOWNLOAD_PRO)
            UmengUtil.sendDownloadEvent(requireContext(), ActionTypeEnum.DOWNLOAD_PRO)
        }
    }

    private fun initObserver() {
        viewModel.detailResourceEventLiveData.observe(viewLifecycleOwner, Observer{
            it.handleEventResource(onLoading = {
                showLoading()
            }, onSuccess = {
                viewModel.searchResult = viewModel.searchResult!!.copy(link = it.link)
                showResult()
            }, onError = {
                showError()
            })
        })
        viewModel.preDownloadResourceEventLiveData.observe(viewLifecycleOwner, Observer{
            it.handleEventResource(onSuccess = {
                if (it.needRecharge) {
                    showRechargeDialog(it.msg)
                } else {
                    // An actionType that getEnum cannot map yields null, which falls into the
                    // empty else branch of download.
                    download(ActionTypeEnum.getEnum(it.actionType))
                }
            })
        })
    }

    fun download(actionType: ActionTypeEnum?) {
        when(actionType) {
            ActionTypeEnum.COPY_LINK -> {
                // Both !! assume the link was set, either at creation or by the detail response.
                ClipBoardUtil.copy(viewModel.searchResult!!.link!!)
                Toasty.success(requireContext(),"已复制磁力链接").show()
            }
            ActionTypeEnum.DOWNLOAD_OTHER -> {
                val filePathTmp = viewModel.searchResult!!.link!!
                downloadByXunLeiOrOtherTools(filePathTmp)
            }
            ActionTypeEnum.DOWNLOAD_PRO -> {
                downloadPro()
            }
            else -> {}
        }
    }

    private fun downloadPro() {
        // The link is passed as EXTRA_TEXT to the configured activity of the installed package.
        if(isPackageInstalled(viewModel.downloadPro.packageName)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setClassName(viewModel.downloadPro.packageName, viewModel.downloadPro.activityName)
            intent.putExtra(Intent.EXTRA_TEXT, viewModel.searchResult!!.link!!)
            startActivity(intent)
        } else {
            // Covers the case where the package was installed at view creation but has since been
            // removed, so fetch was never set up.
            if(!viewModel.fetchInited) {
                initFetch()
                initFetchListener()
                viewModel.fetchInited=true
            }
            fetch.enqueue(
                Request(
                    viewModel.downloadPro.downloadLink,
                    getAdFilePath("${viewModel.downloadPro.appName}.apk")
                ).apply {
                    // Matches the group queried in initFetchListener, which attaches the
                    // install-on-complete listener.
                    groupId = 370

                }, {
                    Toasty.success(
                        requireContext(),
                        "开始下载${viewModel.downloadPro.appName}"
                    ).show()
                }, {
                    // An enqueue failure is logged, reported and shown as an error toast.
                    Timber.e(it.throwable)
                    CrashReport.postCatchedException(it.throwable)
                    Toasty.error(requireContext(), "下载失败").show()
                })
        }

    }

    fun showLoading() {
        loading_layout.visibility = View.VISIBLE
        error_layout.visibility = View.GONE
        data_layout.visibility = View.GONE
    }

    fun showError() {
        loading_layout.visibility = View.GONE
        error_layout.visibility = View.VISIBLE
        data_layout.visibility = View.GONE
        // The retry listener is set each time the error state is shown. Each retry repeats
        // viewModel.detail, whose observer shows loading and then the result or this error state
        // again.
        retry_button.clickWithDebounce {
            viewModel.detail()
        }
    }

    private fun showData() {
        loading_layout.visibility = View.GONE
        error_layout.visibility = View.GONE
        data_layout.visibility = View.VISIBLE
    }

    companion object {

        fun newInstance(
            instance: Int,
            searchEngine: Engine,
            searchResult: SearchResult
        ): SearchDetailFragment {
            val bundle = Bundle()
            // Only stored here. This fragment never reads it back.
            bundle.putInt("com.ncapdevi.sample.argsInstance", instance)
            bundle.putParcelable("ARGS_SEARCH_ENGINE", searchEngine)
            bundle.putParcelable("ARGS_SEARCH_RESULT", searchResult)
            return SearchDetailFragment().apply { arguments = bundle }
        }
    }

}
