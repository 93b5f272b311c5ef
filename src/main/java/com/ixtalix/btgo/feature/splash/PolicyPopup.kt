/*
 * Shows a policy consent popup, built on BasePopupWindow, and passes its button taps to a
 * PolicyPopupCallbacks owner. The popup is drawn over the status bar, and a tap outside it does
 * not close it. initView must run once before the popup is shown. It inflates the layout, binds
 * the lateinit views, sizes a spacer to the status bar height, puts the app name into the title
 * and body, and wires the buttons. The toolbar's navigation icon opens a confirm dialog that can
 * exit the whole application.
 */
package com.ixtalix.btgo.feature.splash

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.R
import com.ixtalix.btgo.util.StatusBarUtils
import com.ixtalix.btgo.util.clickWithDebounce
import razerdp.basepopup.BasePopupWindow

class PolicyPopup(context: Context, private val callbacks: PolicyPopupCallbacks) :
    BasePopupWindow(context) {
    /**
     * These views are assigned only in initView, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var status_bar_bg_view: View
    lateinit var toolbar: Toolbar
    lateinit var title: TextView
    lateinit var body: TextView
    lateinit var policy_btn: TextView
    lateinit var confirm_btn: Button
    lateinit var reject_btn: Button

    /**
     * The host implements this interface. initView wires the policy, confirm and reject buttons to
     * the matching methods.
     */
    interface PolicyPopupCallbacks {
        fun onPolicyBtnClicked()
        fun onPrivacyBtnClicked()
        fun onConfirmBtnClicked()
        fun onRejectBtnClicked()
    }

    fun onCreateContentView(): View {
        return createPopupById(R.layout.fragment_dialog_policy)
    }

    fun initView() {
        // The content must be set first, because every findViewById below searches the inflated
        // layout.
        setContentView(onCreateContentView())
        setOverlayStatusbar(true)
        setOutSideDismiss(false)
        status_bar_bg_view = findViewById(R.id.status_bar_bg_view)
        toolbar = findViewById(R.id.toolbar)
        title = findViewById(R.id.title)
        body = findViewById(R.id.body)
        policy_btn = findViewById(R.id.policy_btn)
        confirm_btn = findViewById(R.id.confirm_btn)
        reject_btn = findViewById(R.id.reject_btn)

        // 设置状态栏背景高度
        val statusbarHeight = StatusBarUtils.statusbarHeight(context)
        // The spacer's height equals the status bar height, so the content below it starts under
        // the overlaid status bar instead of behind it.
        status_bar_bg_view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, statusbarHeight
        )
        toolbar.setNavigationOnClickListener {
            // The dialog cannot be cancelled by back or by a tap outside. The retry button has an
            // empty handler, so it only closes the dialog and leaves the popup open. Reject exits
            // the application.
            val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            builder.setTitle("提示")
            builder.setMessage(R.string.policy_cancel)
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.policy_retry) { _, _ -> }
            builder.setNegativeButton(R.string.policy_reject) { _, _ ->
                BtgoApplication.INSTANCE.exit()
            }
            val dialog = builder.create()
            dialog.show()
        }

        // The title and body strings are format strings whose placeholder receives app_name.
        title.text = String.format(
            title.context.resources.getString(R.string.privacy_popup_title),
            title.context.resources.getString(R.string.app_name)
        )

        body.text = String.format(
            title.context.resources.getString(R.string.privacy_popup_body),
            title.context.resources.getString(R.string.app_name)
        )
        policy_btn.clickWithDebounce{
            callbacks.onPolicyBtnClicked()
        }

        confirm_btn.clickWithDebounce{
            callbacks.onConfirmBtnClicked()
        }

        reject_btn.clickWithDebounce{
            callbacks.onRejectBtnClicked()
        }
    }

}
