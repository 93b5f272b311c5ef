/*
 * Shows a list of ads from AdViewModel in an Epoxy recycler and switches between loading, data and
 * error layouts as the list request's events arrive. onViewCreated sets up downloading, the
 * download listener, the views and the observers before it asks for the list, so the first result
 * reaches an observer and an attached controller. Tapping an ad opens the installed app, downloads
 * the ad's APK, or opens its link. Each path ends in viewModel.adAdd, and a successful report
 * reloads the list and user info.
 */
package com.ixtalix.btgo.feature.ad

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyRecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.AppUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.DownloadBlock
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.ad.epoxy.AdEpoxyController
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.bean.Ad
import com.ixtalix.btgo.util.clickWithDebounce
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.Locale

class AdFragment : BaseFragment(), AdEpoxyController.AdapterCallbacks {
    override val layoutId = R.layout.fragment_ad

    override val viewModel by viewModel<AdViewModel>()
    /**
     * Set in initViews and read by showDataView; reading it before onViewCreated throws because it
     * is lateinit.
     */
    private lateinit var epoxyController: AdEpoxyController
    /**
     * Set in initFetchListener and registered on fetch there.
     */
    private lateinit var fetchListener: AbstractFetchListener

    companion object {
        /**
         * Puts the given number into the arguments bundle under a fixed key; nothing in this class
         * reads it back.
         */
        fun newInstance(instance: Int): AdFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment = AdFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initFetch runs before initFetchListener, which registers its listener on fetch.
        initFetch()
        initFetchListener()
        initViews()
        initListeners()
        initObservers()
        viewModel.getAdList()
    }

    private fun initFetchListener() {
        fetchListener = object : AbstractFetchListener() {
            override fun onStarted(
                download: Download,
                downloadBlocks: List<DownloadBlock>,
                totalBlocks: Int
            ) {
            }

            // Finished APK downloads are installed and the ad stored in the tag is reported
            override fun onCompleted(download: Download) {
                // Lowercasing first means ".APK" also matches. Other files are ignored. The
                // install is started before the tag is parsed, so a bad tag still leaves the
                // install running.
                if (download.file.toLowerCase(Locale.ROOT).endsWith(".apk")) {
                    try {
                        AppUtils.installApp(download.file)
                        // The download's tag must hold the ad as a JSON object. A null or
                        // malformed tag, or a failed field read, lands in the catch below, and no
                        // report is made.
                        val jsonObject =
                            JSON.parseObject(download.tag, JSONObject::class.java)
                        viewModel.adAdd(
                            Ad(
                                id = jsonObject.getLong("id"),
                                sort = jsonObject.getInteger("sort"),
                                point = jsonObject.getInteger("point"),
                                name = jsonObject.getString("name"),
                                extra = jsonObject.getString("extra"),
                                appId = jsonObject.getString("appId"),
                                icon = jsonObject.getString("icon"),
                                downloadLink = jsonObject.getString("downloadLink"),
                                createTime = jsonObject.getDate("createTime"),
                                installed = jsonObject.getBoolean("installed")
                            )
                        )
                    } catch (exception: Exception) {
                        Timber.e(exception)
                        // The failure is logged and sent to crash reporting, not rethrown, so one
                        // bad download does not crash the listener.
                        CrashReport.postCatchedException(exception)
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

        // The empty callback discards the group's downloads. The listener is added to the returned
        // fetch object, so it is registered there rather than tied to one download.
        fetch.getDownloadsInGroup(370) {}
            .addListener(fetchListener)
    }

    private fun initViews() {
        epoxyController = AdEpoxyController(this)
        requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
            .setController(epoxyController)
    }

    private fun initListeners() {
    }

    private fun initObservers() {
        viewModel.getAdListResourceEventLiveData.observe(viewLifecycleOwner, Observer {
            // The three lambdas handle the loading, success and error states. The success data is
            // cast unchecked to List<Ad>.
            handleEventResource(
                it,
                { showLoadingView() },
                { data -> showDataView(data as List<Ad>) },
                { showErrorView() })
        })

        // A successful report reloads the ad list and user info. The returned data must be a
        // String, and an empty one shows no dialog.
        viewModel.adAddResourceEventLiveData.observe(viewLifecycleOwner, Observer {
            handleEventResource(it,
                onSuccess = { data ->
                    viewModel.getAdList()
                    viewModel.userInfo()
                    val msg = data as String
                    if (msg.isNotEmpty()) {
                        showAdInstalledDialog(msg)
                    }
                })
        })
    }

    private fun showAdInstalledDialog(msg: String) {
        // A cancelable message dialog whose single positive button only dismisses it.
        AlertDialog.Builder(requireContext())
            .setMessage(msg)
            .setPositiveButton("知道了", null)
            .setCancelable(true)
            .create()
            .show()
    }

    override fun onItemClicked(ad: Ad) {
        // The ".apk" test here is case-sensitive, unlike the one in onCompleted. For example, an
        // appId "x" with a link ending in "a.apk" opens the app if it is installed, or downloads
        // it otherwise. For a download, the report happens later in onCompleted, not here.
        if (ad.appId != null && ad.downloadLink.endsWith(".apk")) {
            if (isPackageInstalled(ad.appId)) {
                openApp(ad.appId)
                viewModel.adAdd(ad)
            } else {
                enqueueAdDownload(ad)
            }
        } else {
            // Ads without an appId or an APK link are opened as links and reported straight away.
            openLink(ad.downloadLink)
            viewModel.adAdd(ad)
        }
    }

    private fun showDataView(data: List<Ad>) {
        // Exactly one of the three layouts is visible after each show method.
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility = View.VISIBLE
        epoxyController.setData(data)
    }

    private fun showLoadingView() {
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility = View.GONE
    }

    private fun showErrorView() {
        requireView().findViewById<LinearLayout>(R.id.loading_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.error_layout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.data_layout).visibility = View.GONE
        // The retry listener is set again each time the error view appears, replacing the previous
        // one. The retry re-requests the list, which moves the view back to loading.
        requireView().findViewById<TextView>(R.id.retry_button).clickWithDebounce {
            viewModel.getAdList()
        }
    }
}
