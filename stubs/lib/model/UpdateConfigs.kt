// Stand-in for UpdateAppUtils' configs (package model, com.teprinciple:updateapputils), not the
// real library: written from this app's calls.
package model

/** How the update dialog looks. Colours are colour values (ARGB), *Res fields resource ids. */
class UiConfig {
    /** The real library's layout choice; this stand-in has one layout. */
    var uiType: String = "SIMPLE"
    var updateLogoImgRes: Int? = null
    var titleTextColor: Int? = null
    var titleTextSize: Float? = null
    var contentTextColor: Int? = null
    /** Background of the update button: a drawable or colour resource. */
    var updateBtnBgRes: Int? = null
    var updateBtnText: String = "Update"
    var cancelBtnText: String = "Cancel"
    var downloadingBtnText: String = "Downloading"
    var downloadingToastText: String = "Downloading..."
    var downloadFailText: String = "Download failed"
}

/** What the update does. */
class UpdateConfig {
    /** No cancel button and no dismissing: the update must be taken. */
    var force = false
    /** Refuse to download on a metered (non Wi-Fi) network. */
    var checkWifi = false
    /** This stand-in is given no MD5 to check against: it skips the check. */
    var needCheckMd5 = false
    /** A progress notification while downloading. */
    var showNotification = true
    var notifyImgRes: Int = android.R.drawable.stat_sys_download
    /** Folder of the APK; null means the app's external downloads folder. */
    var apkSavePath: String? = null
    /** File name of the APK (".apk" is added when missing); null means "update". */
    var apkSaveName: String? = null
}
