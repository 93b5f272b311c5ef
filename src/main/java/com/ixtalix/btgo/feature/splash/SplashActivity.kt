/*
 * Runs the splash startup chain: a SplashViewModel countdown, then a policy consent popup, then
 * runtime permission requests, then a user info request whose result opens MainActivity.
 * Confirming the popup stores true under SP_KEY_POLICY_DIALOG_SHOWED in the default
 * SharedPreferences. The popup therefore appears at the end of each countdown until the user
 * confirms it once. A permission denial is recorded on the view model, and onStart requests the
 * permissions again when the activity becomes visible, for example after returning from the
 * settings screen.
 */
package com.ixtalix.btgo.feature.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.preference.PreferenceManager
import com.afollestad.assent.Permission
import com.afollestad.assent.isAllGranted
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.MainActivity
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.BaseActivity
import com.ixtalix.btgo.feature.policy.PolicyActivity
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.util.DialogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * While this key is unset or false, the consent popup is shown.
 */
const val SP_KEY_POLICY_DIALOG_SHOWED = "SP_KEY_POLICY_DIALOG_SHOWED"

class SplashActivity : BaseActivity(), PolicyPopup.PolicyPopupCallbacks {
    private var policyPopup: PolicyPopup? = null
    private val viewModel: SplashViewModel by viewModel()
    /**
     * Permission groups passed to PermissionUtils for the request. permissionsForCheck lists the
     * individual permissions for the grant check, so the two arrays must cover the same
     * permissions or the check and the request will disagree.
     */
    private val permissions = arrayOf(
        PermissionConstants.STORAGE,
        PermissionConstants.PHONE
    )
    private val permissionsForCheck = arrayOf(
        Permission.READ_EXTERNAL_STORAGE,
        Permission.WRITE_EXTERNAL_STORAGE,
        Permission.READ_PHONE_STATE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The event is read through contentIfNotHandled. Any value other than Loading, whether
        // success or error, opens MainActivity and finishes the splash.
        viewModel.userInfoResourceEventLiveData.observe(this, {
            if (it.contentIfNotHandled !is Resource.Loading) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        })
        // The end of the countdown is the single entry point into the consent and permission
        // chain.
        viewModel.countDownFinishedLiveData.observe(this) {
            checkPrivacyAndPermission()
        }

        viewModel.startCountDown()
    }

    private fun checkPrivacyAndPermission() {
        when {
            isShowPolicyDialog() -> {
                showPolicyDialog()
            }
            else -> checkPermission()
        }
    }

    private fun checkPermission() {
        when {
            isPermissionMissing() -> requestPermission()
            else -> getUserInfo()
        }
    }

    override fun onStart() {
        super.onStart()

        // Each time the activity starts, the logo fades in from alpha 0 to 1 over 2000 ms.
        findViewById<LinearLayout>(R.id.logo).apply {
            alpha = 0f
            visibility = View.VISIBLE

            animate()
                .alpha(1f)
                .setDuration(2000)
                .setListener(null)
        }

        // The flag lives on the view model, so after a denial each later start requests the
        // permissions again until they are granted.
        if (viewModel.permissionDenied) {
            requestPermission()
        }
    }

    private fun isShowPolicyDialog(): Boolean {
        return !PreferenceManager.getDefaultSharedPreferences(BtgoApplication.INSTANCE)
            .getBoolean(SP_KEY_POLICY_DIALOG_SHOWED, false)
    }

    private fun isPermissionMissing(): Boolean {
        return !isAllGranted(*permissionsForCheck)
    }

    private fun getUserInfo() {
        viewModel.userInfo()
    }

    private fun startPolicyActivity(url: String) {
        Intent(this, PolicyActivity::class.java).also {
            it.putExtra("ARG_ACTIVITY_POLICY_URL", url)
            startActivity(it)
        }
    }

    /**
     * Any earlier popup is dismissed before the field is replaced, so only one popup stays open
     * and referenced.
     */
    private fun showPolicyDialog() {
        policyPopup?.dismiss()
        policyPopup = PolicyPopup(this, this).also {
            it.initView()
        }
        policyPopup?.showPopupWindow()
    }

    override fun onPolicyBtnClicked() {
        Intent(baseContext, PolicyActivity::class.java).also {
            it.putExtra("ARG_ACTIVITY_POLICY_TYPE", 1)
            it.putExtra("ARG_ACTIVITY_POLICY_URL", "http://docs.example/policy.html")
            startActivity(it)
        }
    }

    override fun onPrivacyBtnClicked() {
        Intent(baseContext, PolicyActivity::class.java).also {
            it.putExtra("ARG_ACTIVITY_POLICY_TYPE", 2)
            it.putExtra("ARG_ACTIVITY_POLICY_URL", "http://docs.example/privacy.html")
            startActivity(it)
        }
    }

    /**
     * The flag is written with apply, which saves to disk asynchronously. After that the same
     * choice as checkPermission runs: request the permissions if any are missing, otherwise fetch
     * user info.
     */
    override fun onConfirmBtnClicked() {
        policyPopup?.dismiss()
        PreferenceManager.getDefaultSharedPreferences(BtgoApplication.INSTANCE).edit()
            .putBoolean(SP_KEY_POLICY_DIALOG_SHOWED, true)
            .apply()

        when {
            isPermissionMissing() -> requestPermission()
            else -> getUserInfo()
        }
    }

    override fun onRejectBtnClicked() {
        BtgoApplication.INSTANCE.exit()
    }

    /**
     * onDenied marks the view model first. If any permission is denied forever, the settings
     * dialog is shown. Otherwise the method calls itself, so the request repeats until the user
     * grants everything or denies a permission forever.
     */
    private fun requestPermission() {
        PermissionUtils.permission(*permissions)
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: List<String>) {
                    getUserInfo()
                }

                override fun onDenied(
                    permissionsDeniedForever: List<String>,
                    permissionsDenied: List<String>
                ) {
                    viewModel.permissionDenied = true

                    LogUtils.d(
                        permissionsDeniedForever,
                        permissionsDenied
                    )
                    when {
                        permissionsDeniedForever.isNotEmpty() ->
                            DialogHelper.showOpenAppSettingDialog(this@SplashActivity)

                        else -> requestPermission()
                    }
                }
            }).request()
    }
}
