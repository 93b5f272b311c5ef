/*
 * Butter Knife binding that fills the six view fields of PayQrcodeActivity from its layout and
 * clears them on unbind. The constructor looks each view up by id and expected type. unbind nulls
 * the same fields, so the activity stops holding those views.
 */
package com.ixtalix.btgo.ui.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leon.lib.settingview.LSettingItem;
import com.ixtalix.btgo.R;

public class PayQrcodeActivity_ViewBinding implements Unbinder {

    private PayQrcodeActivity target;

    @UiThread
    public PayQrcodeActivity_ViewBinding(PayQrcodeActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayQrcodeActivity_ViewBinding(PayQrcodeActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAmountTV = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmountTV'", TextView.class);
        target.mQrcodeIv = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mQrcodeIv'", ImageView.class);
        target.mSuccessBtn = Utils.findRequiredViewAsType(source, R.id.item_success, "field 'mSuccessBtn'", LSettingItem.class);
        target.mHelpsBtn = Utils.findRequiredViewAsType(source, R.id.item_help, "field 'mHelpsBtn'", LSettingItem.class);
        target.mQuestionBtn = Utils.findRequiredViewAsType(source, R.id.item_question, "field 'mQuestionBtn'", LSettingItem.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final PayQrcodeActivity target = this.target;
        // A second unbind fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAmountTV = null;
        target.mQrcodeIv = null;
        target.mSuccessBtn = null;
        target.mHelpsBtn = null;
        target.mQuestionBtn = null;
    }
}
