/*
 * Base class for the app's fragments that turns one-shot Resource and NetworkState events into UI
 * reactions, and holds shared helpers for links, apps and downloads. Subclasses supply layoutId
 * and viewModel, and onViewCreated ties the shared user-info event to a pull-to-refresh spinner.
 * handleEventResource and handleEventNetworkState unwrap an event once and then dispatch on its
 * state. Errors become toasts or a recharge dialog, login-required states log out and push the
 * login screen, and the caller's callbacks run afterwards. initFetch must run before
 * enqueueAdDownload, because the download client is a lateinit field that the notification manager
 * also reads.
 */
package com.ixtalix.btgo.feature.base.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cc.cloudist.acplibrary.ACProgressFlower

import com.alibaba.fastjson.JSON
import com.tonyodev.fetch2.DefaultFetchNotificationManager
import com.tonyodev.fetch2.DownloadNotification
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainViewModel
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.auth.login.LoginFragment
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.base.exception.MyException
import com.ixtalix.btgo.feature.bean.Ad
import com.ixtalix.btgo.feature.pay.PayFragment
import com.ixtalix.btgo.feature.policy.PolicyActivity
import com.ixtalix.btgo.network.NetworkState
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.repository.SessionManager
import com.ixtalix.btgo.util.Event
import com.ixtalix.btgo.util.SPUtil

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

/**
 * Group ids tag Fetch requests by purpose; enqueueAdDownload writes the literal 370, which equals
 * GROUP_ID_AD_LIST.
 */
const val GROUP_ID_DOWNLOAD_LIST = 369
const val GROUP_ID_AD_LIST = 370
/**
 * Same text as the literal passed to setNamespace in initFetch.
 */
const val FETCH_NAMESPACE = "FETCH_NAMESPACE"

abstract class BaseFragment : BaseNavFragment() {

    @get:LayoutRes
    abstract val layoutId: Int
    /**
     * Supplies the user-info event observed in onViewCreated and the configRepository used to look
     * up policy links.
     */
    abstract val viewModel: BaseViewModel
    val sessionManager: SessionManager by inject()
    /**
     * Koin scopes this to the host activity, so every fragment in that activity shares one
     * MainViewModel.
     */
    val mainViewModel: MainViewModel by sharedViewModel()
    /**
     * Null until onViewCreated builds it; this class never shows or dismisses it.
     */
    var progressDialog: ACProgressFlower? = null
    /**
     * Assigned only by initFetch; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fetch: Fetch

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spinner shows on Loading and hides on success, error or login-required; findViewById
        // returns null in fragments without swipe_refresh_layout, and the safe call then skips the
        // change.
        viewModel.userInfoResourceEventLiveData.observe(viewLifecycleOwner, Observer {
            handleEventResource(it, onLoading = {
                this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing =
                    true
            }, onFinally = {
                this.view!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing =
                    false
            })
        })

        // Only built here; subclasses decide when to show it.
        progressDialog = ACProgressFlower.Builder(requireContext())
            .direction(100)
            .themeColor(Color.WHITE)
            .fadeColor(Color.DKGRAY).build()

    }

    fun showGenericError() {
        Toasty.error(requireContext(), R.string.error_generic).show()
    }


    fun showConnectionError() {
        Toasty.error(requireContext(), R.string.error_not_connected).show()
    }


    fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    /**
     * Falls back to the generic string resource when the exception has no message.
     */
    fun showResourceError(error: Resource.Error) {
        if (error.exception.message != null) {
            showError(error.exception.message!!)
        } else {
            showGenericError()
        }
    }

    /**
     * Subclasses can override this. logout runs first so the login screen starts without a
     * session, and clearStack removes the screen that needed login from the back stack.
     */
    open fun navToAuth() {
        sessionManager.logout()
        mFragmentNavigation.fragNavController().clearStack()
        mFragmentNavigation.pushFragment(LoginFragment.newInstance(1))
        showError("此操作需要登录")
    }

    fun <T> handleEventResource(
        event: Event<out Resource<T>>,
        onLoading: () -> Unit = {},
        onSuccess: (T) -> Unit = {},
        onError: (Exception) -> Unit = {},
        onRequireLogin: () -> Unit = {},
        onFinally: () -> Unit = {}
    ) {
        // Nothing runs when getContentIfNotHandled returns null, so the same event observed again
        // does not repeat toasts or callbacks.
        event.getContentIfNotHandled()?.let {
            handleResource(it, onLoading, onSuccess, onError, onRequireLogin, onFinally)
        }
    }

    /**
     * The extension compiles to a method taking the event plus five callbacks, the same JVM
     * signature as the member above, so it needs its own JvmName.
     */
    @JvmName("handleEventResourceOn")
    fun <T> Event<out Resource<T>>.handleEventResource(
        onLoading: () -> Unit = {},
        onSuccess: (T) -> Unit = {},
        onError: (Exception) -> Unit = {},
        onRequireLogin: () -> Unit = {},
        onFinally: () -> Unit = {}
    ) = handleEventResource(this, onLoading, onSuccess, onError, onRequireLogin, onFinally)

    private fun <T> handleResource(
        resource: Resource<T>,
        onLoading: () -> Unit = {},
        onSuccess: (T) -> Unit = {},
        onError: (Exception) -> Unit = {},
        onRequireLogin: () -> Unit = {},
        onFinally: () -> Unit = {}
    ) {
        // onFinally runs after Success, Error and RequireLogin but not after Loading, so it closes
        // whatever onLoading opened.
        when (resource) {
            is Resource.Loading -> onLoading()
            is Resource.Success -> {
                onSuccess(resource.data)
                onFinally()
            }
            is Resource.Error -> {
                // Code 601, NEED_RECHARGE_ERROR_CODE, opens the recharge dialog instead of a
                // toast. Every other code, and any exception that is not a MyException, shows the
                // exception message or a fallback text. For example, MyException(601, msg) never
                // displays msg.
                if (resource.exception is MyException) {
                    when (resource.exception.code) {
                        601 -> {
                            gotoRecharge()
                        }
                        600 -> {
                            showError(resource.exception.message ?: "出了点问题")
                        }
                        else -> {
                            showError(resource.exception.message ?: "出了点问题")
                        }
                    }
                } else {
                    showError(resource.exception.message ?: "出了点问题")
                }
                // The caller's handlers run after the built-in error UI, so they can add to it but
                // cannot suppress it.
                onError(resource.exception)
                onFinally()
            }
            is Resource.RequireLogin -> {
                // The logout and the login screen come before the caller's onRequireLogin.
                navToAuth()
                onRequireLogin()
                onFinally()
            }
        }
    }


    /**
     * Dispatches NetworkState events the same way handleEventResource does; these states carry no
     * data, and there is no onFinally.
     */
    fun handleEventNetworkState(
        event: Event<out NetworkState>,
        onLoading: () -> Unit = {},
        onSuccess: () -> Unit = {},
        onError: (Exception) -> Unit = {},
        onRequireLogin: () -> Unit = {}
    ) {
        event.getContentIfNotHandled()?.let {
            handleNetworkState(it, onLoading, onSuccess, onError, onRequireLogin)
        }
    }


    private fun handleNetworkState(
        networkState: NetworkState,
        onLoading: () -> Unit = {},
        onSuccess: () -> Unit = {},
        onError: (Exception) -> Unit = {},
        onRequireLogin: () -> Unit = {}
    ) {
        // Errors are handled as in handleResource: 601 opens the recharge dialog and other errors
        // show a toast.
        when (networkState) {
            is NetworkState.Loading -> onLoading()
            is NetworkState.Loaded -> {
                onSuccess()
            }
            is NetworkState.Error -> {
                if (networkState.exception is MyException) {
                    when (networkState.exception.code) {
                        601 -> {
                            gotoRecharge()
                        }
                        600 -> {
                            showError(networkState.exception.message ?: "出了点问题")
                        }
                        else -> {
                            showError(networkState.exception.message ?: "出了点问题")
                        }
                    }
                } else {
                    showError(networkState.exception.message ?: "出了点问题")
                }
                onError(networkState.exception)
            }
            is NetworkState.RequireLogin -> {
                navToAuth()
                onRequireLogin()
            }
        }
    }

    private fun gotoRecharge() {
        // The dialog cannot be cancelled, so the user must choose recharge or cancel; recharge
        // pushes PayFragment onto the current navigation stack.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.dialog_title_notice)
            .setMessage(R.string.dialog_message_need_recharge)
            .setPositiveButton("去充值") { _, _ ->
                mFragmentNavigation.pushFragment(PayFragment.newInstance(1))
            }
            .setNegativeButton("取消", null)
            .setCancelable(false)
            .create()
            .show()

    }


    fun startPolicyActivity() {
        // Runs in lifecycleScope because the config lookup suspends; the coroutine is cancelled if
        // the fragment is destroyed first.
        lifecycleScope.launch {
            val url = viewModel.configRepository.getConfigValueByKey(
                "POLICY_LINK", ""
            )
            // A blank or missing POLICY_LINK (default empty) opens nothing and shows no message.
            // Type 1 here versus 2 in startPrivacyActivity, together with the config key, is the
            // only difference between the two launches.
            if (url.isNotBlank()) {
                val intent = Intent(requireActivity(), PolicyActivity::class.java).apply {
                    putExtra("ARG_ACTIVITY_POLICY_TYPE", 1)
                    putExtra("ARG_ACTIVITY_POLICY_URL", url)
                }
                startActivity(intent)
            }
        }
    }

    fun startPrivacyActivity() {
        lifecycleScope.launch {
            val url = viewModel.configRepository.getConfigValueByKey(
                "PRIVACY_LINK", ""
            )
            if (url.isNotBlank()) {
                val intent = Intent(requireActivity(), PolicyActivity::class.java).apply {
                    putExtra("ARG_ACTIVITY_POLICY_TYPE", 2)
                    putExtra("ARG_ACTIVITY_POLICY_URL", url)
                }
                startActivity(intent)
            }
        }
    }

    private fun getDownloadFilePath(fileName: String): String {
        return getDownloadDir() + "/local/" + fileName
    }

    /**
     * Example: fileName app.apk yields the app's external Downloads directory followed by
     * /ads/app.apk.
     */
    fun getAdFilePath(fileName: String): String {
        return getDownloadDir() + "/ads/" + fileName
    }

    /**
     * getExternalFilesDir points into the app's own external storage, which needs no storage
     * permission on API 19 and later.
     */
    private fun getDownloadDir(): String {
        return requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()
    }

    fun initFetch() {
        // Runs one download at a time, and the parallel OkHttp downloader splits each file into
        // ranged parts.
        val fetchConfiguration = FetchConfiguration.Builder(requireContext())
            .setDownloadConcurrentLimit(1)
            .setHttpDownloader(OkHttpDownloader(Downloader.FileDownloaderType.PARALLEL))
            .setNamespace("FETCH_NAMESPACE")
            .setNotificationManager(object : DefaultFetchNotificationManager(requireContext()) {
                // Returns the field that this method assigns at its end, so notifications only
                // work once initFetch has finished.
                override fun getFetchInstanceForNamespace(namespace: String): Fetch {
                    return fetch
                }

                override fun updateNotification(
                    notificationBuilder: NotificationCompat.Builder,
                    downloadNotification: DownloadNotification,
                    context: Context
                ) {
                    // Stops repeated progress updates from sounding or vibrating again after the
                    // first alert.
                    notificationBuilder.setOnlyAlertOnce(true)
                    super.updateNotification(notificationBuilder, downloadNotification, context)
                }
            })
            .apply {
                // The Wi-Fi-only preference is read once here; a later change only affects a
                // client built by another initFetch call.
                if (SPUtil.wifiOnly) {
                    setGlobalNetworkType(NetworkType.WIFI_ONLY)
                } else {
                    setGlobalNetworkType(NetworkType.ALL)
                }
            }
            .build()

        fetch = Fetch.getInstance(fetchConfiguration)
    }

    fun enqueueAdDownload(ad: Ad) {
        // An empty link, or a URI with no last path segment, is skipped without a message;
        // otherwise the last segment becomes the file name in the ads directory.
        if (ad.downloadLink.isNotEmpty()) {
            val url = Uri.parse(ad.downloadLink)

            url?.lastPathSegment?.let { fileName ->
                val fetchUrl = ad.downloadLink
                val filePath = getAdFilePath(fileName)

                // The tag holds the ad as JSON so that whoever reads the download later can
                // rebuild the Ad.
                val request = Request(fetchUrl, filePath).apply {
                    groupId = 370
                    tag = JSON.toJSONString(ad)
                }

                // The two callbacks only report whether the request entered the queue, not whether
                // the download finished.
                fetch.enqueue(request,
                    Func<Request> {
                        Toasty.success(requireContext(), "成功加入本地下载队列").show()
                    },
                    Func<com.tonyodev.fetch2.Error> {
                        Timber.e(it.throwable)
                        Toasty.error(requireContext(), "下载失败").show()
                    })
            }
        }
    }

    fun showRechargeDialog(msg: String?) {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("您的免费下载次数不足，或会员已到期。")
            .setPositiveButton("去充值") { _, _ ->
                mFragmentNavigation.pushFragment(PayFragment.newInstance(1))
            }
            .setNegativeButton("取消", null)
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * If the given downloader package is installed, the link goes straight to ACTION_VIEW.
     * Otherwise a non-cancelable dialog offers that package's app-store page or opening the link
     * with another handler.
     */
    fun downloadByXunLeiOrOtherTools(link: String) {
        if (isPackageInstalled("com.xunlei.downloadprovider")) {
            openLink(link)
        } else {
            AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("找不到迅雷，请先下载安装迅雷或者其他工具下载。")
                .setPositiveButton("下载迅雷") { _, _ ->
                    gotoMarket("com.xunlei.downloadprovider")
                }
                .setNegativeButton("用其它工具打开") { _, _ ->
                    openLink(link)
                }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * Scans the installed-package list linearly and returns false when no entry has exactly this
     * name.
     */
    fun isPackageInstalled(packageName: String): Boolean {
        val packageManager = BtgoApplication.INSTANCE.packageManager
        // 获取所有已安装程序的包信息
        val installedPackages = packageManager.getInstalledPackages(0)
        for (installedPackage in installedPackages) {
            if (installedPackage.packageName == packageName) {
                return true
            }
        }
        return false
    }

    fun gotoMarket(packageName: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK opens the store in its own task; if nothing handles the
            // market scheme, startActivity throws and an info toast appears instead.
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            Toasty.info(requireActivity(), "您没有安装应用市场").show()
        }
    }

    fun openLink(link: String) {
        try {
            val web = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, web)
            // Any failure, such as no activity that can handle the URI, ends in an error toast
            // instead of a crash.
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            requireActivity().startActivity(intent)
        } catch (e: Exception) {
            Toasty.error(activity!!, "打开链接失败").show()
        }
    }

    fun openApp(packageName: String) {
        try {
            val packageManager = BtgoApplication.INSTANCE.packageManager
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // activity, and that shows the not-installed toast.
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent == null) {
                Toasty.error(requireContext(), "未安装此应用").show()
            } else {
                startActivity(launchIntent)
            }
        } catch (e: Exception) {
            Toasty.error(requireContext(), "打开应用失败").show()
        }
    }

}
