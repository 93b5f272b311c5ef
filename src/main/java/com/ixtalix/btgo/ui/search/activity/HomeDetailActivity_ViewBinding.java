/*
 * Connects the twelve annotated view fields of HomeDetailActivity to views found by id in a source
 * view, and sets them to null on unbind. The single-argument constructor searches the activity's
 * decor view, which works only once the activity's layout has been set.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;

public class HomeDetailActivity_ViewBinding implements Unbinder {
  private HomeDetailActivity target;

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeDetailActivity_ViewBinding(HomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view's class
    // differs. The layout must therefore supply every one of these ids with a matching view type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mSearchBtn'", Button.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownloadBtn'", Button.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mAka = Utils.findRequiredViewAsType(source, R.id.tv_aka, "field 'mAka'", TextView.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mYear'", TextView.class);
    target.mContries = Utils.findRequiredViewAsType(source, R.id.tv_countries, "field 'mContries'", TextView.class);
    target.mDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'mDirector'", TextView.class);
    target.mActors = Utils.findRequiredViewAsType(source, R.id.tv_actors, "field 'mActors'", TextView.class);
    // mImage must be an ImageView and mImagesContainer a LinearLayout. showData loads the poster
    // into the first and adds child ImageViews with LinearLayout.LayoutParams to the second.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImage'", ImageView.class);
    target.mSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mSummary'", TextView.class);
    target.mImagesContainer = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'mImagesContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeDetailActivity target = this.target;
    // The null check allows only one unbind. target is cleared before the fields, so a repeated
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSearchBtn = null;
    target.mDownloadBtn = null;
    target.mTitle = null;
    target.mAka = null;
    target.mYear = null;
    target.mContries = null;
    target.mDirector = null;
    target.mActors = null;
    target.mImage = null;
    target.mSummary = null;
    target.mImagesContainer = null;
  }
}
