/*
 * Binds a CardListItemHolder's six view fields to child views of a source view by resource id, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails when the binding is built, with a message naming the field.
 */
package com.ixtalix.btgo.ui.search.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;

public class CardListItemHolder_ViewBinding implements Unbinder {
  private CardListItemHolder target;

  @UiThread
  public CardListItemHolder_ViewBinding(CardListItemHolder target, View source) {
    // target is kept so that unbind can later find and null the same fields.
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tvDirector'", TextView.class);
    target.tvActors = Utils.findRequiredViewAsType(source, R.id.tv_actors, "field 'tvActors'", TextView.class);
    target.tvVotecount = Utils.findRequiredViewAsType(source, R.id.tv_votecount, "field 'tvVotecount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardListItemHolder target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resetting every field drops the holder's references to the views. setData must not run on
    // this holder afterwards.
    target.ivImage = null;
    target.tvTitle = null;
    target.tvScore = null;
    target.tvDirector = null;
    target.tvActors = null;
    target.tvVotecount = null;
  }
}
