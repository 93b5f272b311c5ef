/*
 * Looks up SiteActivity's toolbar, search view and EasyRecyclerView by id, writes them into its
 * fields, and nulls them on unbind. Each lookup is required and type-checked, so a missing view or
 * a wrong type fails at construction. The one-argument constructor searches the activity window's
 * decor view.
 */
package com.ixtalix.btgo.ui.search.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.widget.easyrecyclerview.EasyRecyclerView;

public class SiteActivity_ViewBinding implements Unbinder {
  private SiteActivity target;

  @UiThread
  public SiteActivity_ViewBinding(SiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiteActivity_ViewBinding(SiteActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'mSearchView'", MaterialSearchView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check and throws.
    this.target = null;

    target.mToolbar = null;
    target.mSearchView = null;
    target.mRecyclerView = null;
  }
}
