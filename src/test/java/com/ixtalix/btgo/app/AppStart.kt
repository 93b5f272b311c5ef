package com.ixtalix.btgo.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.ixtalix.btgo.startStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start here (not a test: `mvn test` leaves it out). It starts the stand-in server, points
 * the settings at it, launches the splash through the launcher intent, confirms the policy popup,
 * grants the permissions, reaches MainActivity with the Home tab, and writes a screenshot of each
 * screen it shows to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    private fun shot(activity: Activity, name: String, root: View = activity.window.decorView) {
        val width = activity.resources.displayMetrics.widthPixels
        val height = activity.resources.displayMetrics.heightPixels
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
    }

    @Test
    fun start() {
        val server = startStandIn()
        try {
            server.setVersionCode(0)
            val splash = AppFlow.launchSplash().get()
            shot(splash, "1-splash")
            AppFlow.idle(2100)
            val popup = AppFlow.policyPopup(splash)
            if (popup != null) {
                shot(splash, "2-policy-popup", popup.contentView)
                AppFlow.grantPermissions()
                popup.confirm_btn.performClick()
            }
            val main = AppFlow.launchMain(AppFlow.awaitStarted(splash)).get()
            AppFlow.list(AppFlow.fragment<com.ixtalix.btgo.feature.home.douban.DoubanFragment>(main))
            shot(main, "3-main-home")
        } finally {
            server.stop()
        }
    }
}
