// Stand-in for Fetch2 (com.tonyodev.fetch2:fetch2), not the real library: written from this app's
// calls. Downloads run off the main thread through the configured Downloader; callbacks and
// listeners are called on the main thread.
package com.tonyodev.fetch2

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Downloads of one namespace are shared by every Fetch of that namespace (see
 * [getDownloadsInGroup]); a download's events go to the listeners of the Fetch that enqueued it.
 */
class Fetch private constructor(val fetchConfiguration: FetchConfiguration) {
    val namespace: String get() = fetchConfiguration.namespace
    private val space = spaceOf(fetchConfiguration)
    private val listeners = CopyOnWriteArraySet<AbstractFetchListener>()
    private val main = Handler(Looper.getMainLooper())

    /** Queues the request; [func] gets it once queued, [func2] the error if it is already queued or running. */
    fun enqueue(request: Request, func: Func<Request>? = null, func2: Func<Error>? = null): Fetch {
        val download = synchronized(space) {
            val old = space.downloads[request.id]
            if (old != null && (old.status == Status.QUEUED || old.status == Status.DOWNLOADING)) null
            else Download(request, namespace).also { space.downloads[request.id] = it }
        }
        if (download == null) {
            main.post { func2?.call(Error("REQUEST_ALREADY_EXIST", null)) }
        } else {
            main.post { func?.call(request) }
            space.executor.execute { run(download) }
        }
        return this
    }

    /** Gives [func] the namespace's downloads of that group, oldest first. */
    fun getDownloadsInGroup(groupId: Int, func: Func<List<Download>>): Fetch {
        val list = synchronized(space) { space.downloads.values.filter { it.group == groupId } }
        main.post { func.call(list) }
        return this
    }

    fun addListener(listener: AbstractFetchListener): Fetch = apply { listeners += listener }

    private fun run(d: Download) {
        waitForNetwork(d)
        d.status = Status.DOWNLOADING
        post(d) { it.onStarted(d, listOf(DownloadBlock(d.id, 0, 0, d.total, 0)), 1) }
        val start = SystemClock.elapsedRealtime()
        var last = 0L
        try {
            fetchConfiguration.httpDownloader.download(d.url, File(d.file)) { done, total ->
                d.downloaded = done
                d.total = total
                val now = SystemClock.elapsedRealtime()
                if (now - last >= PROGRESS_INTERVAL_MS) {
                    last = now
                    val perSecond = done * 1000 / maxOf(1L, now - start)
                    val eta = if (total > 0 && perSecond > 0) (total - done) * 1000 / perSecond else -1L
                    post(d) { it.onProgress(d, eta, perSecond) }
                }
            }
            d.status = Status.COMPLETED
            post(d) { it.onCompleted(d) }
        } catch (t: Throwable) {
            val error = Error(t.javaClass.simpleName, t)
            d.status = Status.FAILED
            post(d) { it.onError(d, error, t) }
        }
    }

    /** With Wi-Fi only (global setting first, else the request's), waits while the network is metered. */
    private fun waitForNetwork(d: Download) {
        val global = fetchConfiguration.globalNetworkType
        val type = if (global != NetworkType.GLOBAL_OFF) global else d.networkType
        if (type != NetworkType.WIFI_ONLY) return
        val cm = fetchConfiguration.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        while (cm.isActiveNetworkMetered) SystemClock.sleep(2000)
    }

    private fun post(d: Download, event: (AbstractFetchListener) -> Unit) {
        main.post {
            listeners.forEach(event)
            fetchConfiguration.notificationManager?.postDownloadUpdate(d)
        }
    }

    private class Space(limit: Int) {
        val downloads = LinkedHashMap<Int, Download>()
        val executor: ExecutorService = Executors.newFixedThreadPool(limit) { r -> Thread(r, "fetch").apply { isDaemon = true } }
    }

    companion object Impl {
        private const val PROGRESS_INTERVAL_MS = 500L
        private val spaces = HashMap<String, Space>()

        private fun spaceOf(c: FetchConfiguration) = synchronized(spaces) {
            spaces.getOrPut(c.namespace) { Space(c.concurrentLimit) }
        }

        @JvmStatic
        fun getInstance(fetchConfiguration: FetchConfiguration) = Fetch(fetchConfiguration)
    }
}

class FetchConfiguration private constructor(b: Builder) {
    val appContext: Context = b.context.applicationContext
    val namespace = b.namespace
    val concurrentLimit = b.concurrentLimit
    val httpDownloader: Downloader = b.downloader ?: OkHttpDownloader()
    val notificationManager = b.notificationManager
    val globalNetworkType = b.globalNetworkType

    class Builder(internal val context: Context) {
        internal var namespace = "LibGlobalFetchLib"
        internal var concurrentLimit = 1
        internal var downloader: Downloader? = null
        internal var notificationManager: DefaultFetchNotificationManager? = null
        internal var globalNetworkType = NetworkType.GLOBAL_OFF

        fun setNamespace(namespace: String) = apply { this.namespace = namespace }
        fun setDownloadConcurrentLimit(limit: Int) = apply { require(limit > 0); concurrentLimit = limit }
        fun setHttpDownloader(downloader: Downloader) = apply { this.downloader = downloader }
        fun setNotificationManager(manager: DefaultFetchNotificationManager?) = apply { notificationManager = manager }
        fun setGlobalNetworkType(type: NetworkType) = apply { globalNetworkType = type }
        fun build() = FetchConfiguration(this)
    }
}

/** [GLOBAL_OFF]: no global setting, each request's own type applies. */
enum class NetworkType { GLOBAL_OFF, ALL, WIFI_ONLY }

enum class Status { QUEUED, DOWNLOADING, COMPLETED, FAILED }

/** A download to make: the URL and the file path to save it to. */
class Request(val url: String, val file: String) {
    val id: Int = url.hashCode() * 31 + file.hashCode()
    var groupId = 0
    var tag: String? = null
    var networkType = NetworkType.ALL
}

/** Why a request or download failed. */
class Error(val value: String, val throwable: Throwable?)

class Download internal constructor(request: Request, val namespace: String) {
    val id = request.id
    val url = request.url
    val file = request.file
    val group = request.groupId
    val tag = request.tag
    val networkType = request.networkType
    @Volatile var status = Status.QUEUED
        internal set
    @Volatile var downloaded = 0L
        internal set
    /** Total bytes, or -1 while unknown. */
    @Volatile var total = -1L
        internal set
    /** 0..100, or -1 while the total is unknown. */
    val progress: Int get() = if (total > 0) (downloaded * 100 / total).toInt() else -1
}

/** Download events, on the main thread; override what is needed. */
abstract class AbstractFetchListener {
    open fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {}
    open fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {}
    open fun onCompleted(download: Download) {}
    open fun onError(download: Download, error: Error, throwable: Throwable?) {}
}
