// Stand-in for UpdateAppUtils (package update, com.teprinciple:updateapputils), not the real
// library: written from this app's calls. update() shows an update dialog on the current activity;
// its update button downloads the APK over OkHttp off the main thread (with the Fetch stand-in's
// downloader), reporting to the listener on the main thread, then asks utilcode to install it.
package update

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.io.File
import listener.UpdateDownloadListener
import model.UiConfig
import model.UpdateConfig

class UpdateAppUtils private constructor() {
    private var apkUrl = ""
    private var title: CharSequence = ""
    private var content: CharSequence = ""
    private var uiConfig = UiConfig()
    private var updateConfig = UpdateConfig()
    private var listener: UpdateDownloadListener? = null

    fun apkUrl(url: String) = apply { apkUrl = url }
    fun updateTitle(title: CharSequence) = apply { this.title = title }
    fun updateContent(content: CharSequence) = apply { this.content = content }
    fun uiConfig(config: UiConfig) = apply { uiConfig = config }
    fun updateConfig(config: UpdateConfig) = apply { updateConfig = config }
    fun setUpdateDownloadListener(listener: UpdateDownloadListener?) = apply { this.listener = listener }

    /** Shows the update dialog on the current activity; without one nothing is shown. */
    fun update() {
        val activity = currentActivity()
        // Unlike UpdateAppUtils, which opens its own update activity, this stub needs a live top
        // activity and otherwise only logs a warning.
        if (activity == null) {
            Log.w(TAG, "No activity to show the update dialog on")
            return
        }
        Session(activity, apkUrl, title, content, uiConfig, updateConfig, listener).show()
    }

    private class Session(
        val activity: Activity, val url: String, val title: CharSequence, val content: CharSequence,
        val ui: UiConfig, val config: UpdateConfig, val listener: UpdateDownloadListener?
    ) {
        val main = Handler(Looper.getMainLooper())
        val app: Context = activity.applicationContext
        lateinit var dialog: AlertDialog
        var downloading = false

        fun show() {
            val dp = activity.resources.displayMetrics.density
            val body = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                setPadding((24 * dp).toInt(), (20 * dp).toInt(), (24 * dp).toInt(), 0)
                ui.updateLogoImgRes?.let { res ->
                    addView(ImageView(activity).apply { setImageResource(res) },
                        LinearLayout.LayoutParams((56 * dp).toInt(), (56 * dp).toInt()).apply { gravity = Gravity.CENTER_HORIZONTAL })
                }
                addView(TextView(activity).apply {
                    text = title
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, ui.titleTextSize ?: 18f)
                    ui.titleTextColor?.let { setTextColor(it) }
                    setPadding(0, (8 * dp).toInt(), 0, (8 * dp).toInt())
                })
                addView(TextView(activity).apply {
                    text = content
                    ui.contentTextColor?.let { setTextColor(it) }
                    maxLines = 12
                    movementMethod = ScrollingMovementMethod()
                })
            }
            val builder = AlertDialog.Builder(activity).setView(body).setCancelable(!config.force)
                .setPositiveButton(ui.updateBtnText, null)
            if (!config.force) builder.setNegativeButton(ui.cancelBtnText, null)
            dialog = builder.create()
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
                ui.updateBtnBgRes?.let { setBackgroundResource(it); setTextColor(Color.WHITE) }
                setOnClickListener { onUpdateClicked() }
            }
        }

        fun onUpdateClicked() {
            if (downloading) return toast(ui.downloadingToastText)
            val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (config.checkWifi && cm.isActiveNetworkMetered) return toast("Not on Wi-Fi")
            downloading = true
            // A forced update keeps the dialog to show progress.
            if (config.force) setButton(ui.downloadingBtnText) else dialog.dismiss()
            listener?.onStart()
            val dir = config.apkSavePath ?: (app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: app.filesDir).path
            val name = (config.apkSaveName ?: "update").let { if (it.endsWith(".apk")) it else "$it.apk" }
            val file = File(dir, name)
            Thread({
                try {
                    download(file)
                    main.post { finished(file) }
                } catch (e: Throwable) {
                    main.post { failed(e) }
                }
            }, "update-download").apply { isDaemon = true }.start()
        }

        fun download(file: File) {
            var shown = -2
            OkHttpDownloader().download(url, file) { done, total ->
                val percent = if (total > 0) (done * 100 / total).toInt() else -1
                if (percent != shown) {
                    shown = percent
                    main.post { progress(percent) }
                }
            }
        }

        fun progress(percent: Int) {
            listener?.onDownload(percent)
            if (config.force) setButton(if (percent >= 0) "${ui.downloadingBtnText} $percent%" else ui.downloadingBtnText)
            notify(if (percent >= 0) "$percent%" else ui.downloadingBtnText, percent, ongoing = true)
        }

        fun finished(file: File) {
            downloading = false
            listener?.onFinish()
            notify(file.name, 100, ongoing = false)
            if (config.force) setButton(ui.updateBtnText)
            try {
                AppUtils.installApp(file)
            } catch (e: Exception) {
                Log.w(TAG, "Cannot start installing $file", e)
            }
        }

        fun failed(e: Throwable) {
            downloading = false
            listener?.onError(e)
            notify(ui.downloadFailText, -1, ongoing = false)
            if (config.force) setButton(ui.downloadFailText) else toast(ui.downloadFailText)
        }

        fun setButton(text: String) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.text = text
        }

        fun toast(text: String) = Toast.makeText(app, text, Toast.LENGTH_SHORT).show()

        fun notify(text: String, percent: Int, ongoing: Boolean) {
            if (!config.showNotification) return
            val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(CHANNEL) == null) {
                nm.createNotificationChannel(NotificationChannel(CHANNEL, "App update", NotificationManager.IMPORTANCE_LOW))
            }
            val builder = NotificationCompat.Builder(app, CHANNEL).setSmallIcon(config.notifyImgRes)
                .setContentTitle(title).setContentText(text).setOngoing(ongoing).setOnlyAlertOnce(true)
            if (ongoing) builder.setProgress(100, maxOf(0, percent), percent < 0)
            try {
                nm.notify(NOTIFICATION_ID, builder.build())
            } catch (e: SecurityException) {
                // Notifications not permitted: the download goes on without one.
            }
        }
    }

    companion object {
        private const val TAG = "UpdateAppUtils"
        private const val CHANNEL = "app_update"
        private const val NOTIFICATION_ID = 0x5a11
        private val instance = UpdateAppUtils()
        @JvmStatic
        fun getInstance() = instance

        /** utilcode's top activity (utilcode's Utils.init tracks them). */
        private fun currentActivity(): Activity? =
            ActivityUtils.getTopActivity()?.takeIf { !it.isFinishing && !it.isDestroyed }
    }
}
