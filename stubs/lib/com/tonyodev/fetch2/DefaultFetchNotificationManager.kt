// Stand-in for Fetch2's DefaultFetchNotificationManager (com.tonyodev.fetch2), not the real
// library: written from this app's calls. Shows one progress notification per download.
package com.tonyodev.fetch2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import java.io.File

abstract class DefaultFetchNotificationManager(context: Context) {
    private val appContext: Context = context.applicationContext

    /** The Fetch whose downloads this namespace's notifications stand for. */
    abstract fun getFetchInstanceForNamespace(namespace: String): Fetch

    /** Fills the builder for the download's state; called on the main thread before each post. */
    open fun updateNotification(notificationBuilder: NotificationCompat.Builder, downloadNotification: DownloadNotification, context: Context) {
        val n = downloadNotification
        val running = n.status == Status.QUEUED || n.status == Status.DOWNLOADING
        notificationBuilder
            .setSmallIcon(if (running) android.R.drawable.stat_sys_download else android.R.drawable.stat_sys_download_done)
            .setContentTitle(n.title)
            .setContentText(if (running) (if (n.progress >= 0) "${n.progress}%" else "…") else n.status.name.lowercase())
            .setOngoing(running)
            .setAutoCancel(!running)
            .setProgress(if (running) 100 else 0, maxOf(0, n.progress), running && n.progress < 0)
    }

    /** Posts or updates the download's notification (called by Fetch on the main thread). */
    fun postDownloadUpdate(download: Download) {
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(appContext, CHANNEL_ID)
        updateNotification(builder, DownloadNotification(download), appContext)
        try {
            manager.notify(download.id, builder.build())
        } catch (e: SecurityException) {
            // Notifications not permitted: the download goes on without one.
        }
    }

    companion object {
        const val CHANNEL_ID = "fetch_downloads"
    }
}

/** What a download's notification shows. */
class DownloadNotification(download: Download) {
    val notificationId = download.id
    val namespace = download.namespace
    val title: String = File(download.file).name
    val progress = download.progress
    val status = download.status
}
