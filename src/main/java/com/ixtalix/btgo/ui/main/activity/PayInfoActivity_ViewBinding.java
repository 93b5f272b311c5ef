/*
 * Binds PayInfoActivity's annotated view fields to views in a view tree and clears them again. The
 * one-argument constructor binds against the activity window's decor view. The two-argument one
 * looks up each id with findRequiredViewAsType, which fails with the quoted field name if a view
 * is missing or has another type. unbind nulls every bound field and drops the target, and a
 * second call is refused.
 */
package com.ixtalix.btgo.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;

public class PayInfoActivity_ViewBinding implements Unbinder {
  private PayInfoActivity target;

  @UiThread
  public PayInfoActivity_ViewBinding(PayInfoActivity target) {
    // The decor view is the window's root, so the activity's layout must already be set when this
    // runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayInfoActivity_ViewBinding(PayInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required, so the layout has to contain every listed id with the matching
    // widget type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mMonthTv'", TextView.class);
    target.mSeasonTv = Utils.findRequiredViewAsType(source, R.id.tv_season, "field 'mSeasonTv'", TextView.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mYearTv'", TextView.class);
    target.mMonthLl = Utils.findRequiredViewAsType(source, R.id.ll_month, "field 'mMonthLl'", LinearLayout.class);
    target.mSeasonLl = Utils.findRequiredViewAsType(source, R.id.ll_season, "field 'mSeasonLl'", LinearLayout.class);
    target.mYearLl = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'mYearLl'", LinearLayout.class);
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mAmount'", TextView.class);
    target.mPayTypeWx = Utils.findRequiredViewAsType(source, R.id.pay_type_wx, "field 'mPayTypeWx'", CheckBox.class);
    target.mPayTypeAli = Utils.findRequiredViewAsType(source, R.id.pay_type_ali, "field 'mPayTypeAli'", CheckBox.class);
    target.mPayTypeWxLl = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_wx, "field 'mPayTypeWxLl'", LinearLayout.class);
    target.mPayTypeAliLl = Utils.findRequiredViewAsType(source, R.id.ll_pay_type_ali, "field 'mPayTypeAliLl'", LinearLayout.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
    target.mRefreshBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay_refresh, "field 'mRefreshBtn'", Button.class);
    target.mPromoteBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay_promote, "field 'mPromoteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayInfoActivity target = this.target;
    // A null target marks bindings that are already cleared, so repeated unbinding throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer refers to the
    // activity once unbind has run.
    this.target = null;

    // Nulling the fields means the activity stops holding the views, and any later use of them
    // after unbinding fails with a null reference.
    target.mToolbar = null;
    target.mInfoTv = null;
    target.mMonthTv = null;
    target.mSeasonTv = null;
    target.mYearTv = null;
    target.mMonthLl = null;
    target.mSeasonLl = null;
    target.mYearLl = null;
    target.mAmount = null;
    target.mPayTypeWx = null;
    target.mPayTypeAli = null;
    target.mPayTypeWxLl = null;
    target.mPayTypeAliLl = null;
    target.mPayBtn = null;
    target.mRefreshBtn = null;
    target.mPromoteBtn = null;
  }
}
