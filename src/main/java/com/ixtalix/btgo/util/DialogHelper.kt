package com.ixtalix.btgo.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.PermissionUtils

object DialogHelper {
    /** Tells the user that permissions are denied for good and offers the app's settings page. */
    fun showOpenAppSettingDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage("应用缺少必要的权限，请到设置中打开。")
            .setPositiveButton("去设置") { _, _ -> PermissionUtils.launchAppDetailsSettings() }
            .setNegativeButton("取消", null)
            .setCancelable(false)
            .show()
    }
}
