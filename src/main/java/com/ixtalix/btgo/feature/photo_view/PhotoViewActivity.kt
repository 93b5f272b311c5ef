/*
 * Shows a single image full-screen and lets the user save it to the gallery. onCreate makes the
 * window draw under a transparent status bar and then sets the layout. It loads the image from the
 * "URL" intent extra into a zoomable PhotoView with Glide. The back arrow finishes the activity.
 * The download button starts a coroutine that saves the same URL through MediaStoreUtil and shows
 * a success or error toast.
 */
package com.ixtalix.btgo.feature.photo_view

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.github.chrisbanes.photoview.PhotoView
import com.mikepenz.iconics.IconicsColor
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.BaseActivity
import com.ixtalix.btgo.feature.base.enums.ImageMimeEnum
import com.ixtalix.btgo.util.MediaStoreUtil
import com.ixtalix.btgo.util.StatusBarUtils
import com.ixtalix.btgo.util.clickWithDebounce

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.launch

/**
 * 查看图片
 */
class PhotoViewActivity : BaseActivity() {

    lateinit var url: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            // requestFeature must come before setContentView, or the framework throws.
            requestFeature(Window.FEATURE_NO_TITLE)
            val flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val decorView = this.decorView
            decorView.systemUiVisibility = flag
            statusBarColor = android.graphics.Color.TRANSPARENT
            // Below API 23 the status bar is given a solid black color instead of staying
            // transparent.
            if (Build.VERSION.SDK_INT < 23) {
                statusBarColor = ContextCompat.getColor(this@PhotoViewActivity, R.color.color_black)
            }
        }
        setContentView(R.layout.fragment_photo_view)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Because content is laid out under the status bar, the toolbar is pushed down by its
        // height so it is not covered.
        toolbar.translationY = StatusBarUtils.statusbarHeight(this).toFloat()

        findViewById<ImageView>(R.id.download_btn_image)
            .setImageDrawable(
                IconicsDrawable(this@PhotoViewActivity)
                    .icon(CommunityMaterial.Icon.cmd_arrow_collapse_down)
                    .size(IconicsSize.TOOLBAR_ICON_SIZE)
                    .padding(IconicsSize.TOOLBAR_ICON_PADDING)
                    .color(IconicsColor.colorRes(R.color.color_white))
            )

        // The caller must pass a "URL" string extra, or the activity crashes with a
        // NullPointerException here.
        url = this.intent.getStringExtra("URL")!!

        Glide
            .with(this)
            .load(url)
            .transform(FitCenter())
            .into(findViewById<PhotoView>(R.id.photo_view))

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        findViewById<FrameLayout>(R.id.download_btn_wrapper).clickWithDebounce {
            // lifecycleScope cancels the save if the activity is destroyed before it finishes.
            lifecycleScope.launch {
                // The same generated name is passed for all three text arguments of the save call.
                val name = "来自${AppUtils.getAppName()}的图片"
                val isSuccess = MediaStoreUtil.saveImageByUrl(
                    url,
                    baseContext,
                    ImageMimeEnum.JPEG,
                    name,
                    name,
                    name
                )
                if (isSuccess) {
                    Toasty.success(baseContext, "图片已保存至相册").show()
                } else {
                    Toasty.error(baseContext, "图片保存失败").show()
                }
            }
        }
    }
}
