/*
 * ButterKnife binding for AboutActivity. The constructor looks up each annotated view by its id
 * inside a source view and stores it in the activity's matching field. unbind clears those fields
 * and the held activity so the views can be released.
 */
package com.ixtalix.btgo.ui.about.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leon.lib.settingview.LSettingItem;
import com.ixtalix.btgo.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no source given, the activity window's decor view is searched, so lookups cover the
    // whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the field if the id is
    // missing from the layout or its view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.itemVersion = Utils.findRequiredViewAsType(source, R.id.item_version, "field 'itemVersion'", LSettingItem.class);
    target.itemContact = Utils.findRequiredViewAsType(source, R.id.item_contact, "field 'itemContact'", LSettingItem.class);
    target.itemTou = Utils.findRequiredViewAsType(source, R.id.item_tou, "field 'itemTou'", LSettingItem.class);
    target.itemAdmin = Utils.findRequiredViewAsType(source, R.id.item_admin, "field 'itemAdmin'", LSettingItem.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.itemFreeCount = Utils.findRequiredViewAsType(source, R.id.item_free_count, "field 'itemFreeCount'", LSettingItem.class);
    target.itemVipDate = Utils.findRequiredViewAsType(source, R.id.item_vip_date, "field 'itemVipDate'", LSettingItem.class);
    target.itemPromote = Utils.findRequiredViewAsType(source, R.id.item_promote, "field 'itemPromote'", LSettingItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.itemVersion = null;
    target.itemContact = null;
    target.itemTou = null;
    target.itemAdmin = null;
    target.mLogo = null;
    target.itemFreeCount = null;
    target.itemVipDate = null;
    target.itemPromote = null;
  }
}
