/*
 * Butter Knife binding for PromoteActivity that assigns its eight view fields from the layout and
 * nulls them on unbind. Each lookup is by id and expected type, and unbind clears the same eight
 * fields so the activity drops its view references.
 */
package com.ixtalix.btgo.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtalix.btgo.R;

public class PromoteActivity_ViewBinding implements Unbinder {

    private PromoteActivity target;

    @UiThread
    public PromoteActivity_ViewBinding(PromoteActivity target) {
        // Searches from the window's decor view, so the activity's content must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromoteActivity_ViewBinding(PromoteActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given type,
        // naming the field from the quoted description.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mClickCount = Utils.findRequiredViewAsType(source, R.id.tv_click_count, "field 'mClickCount'", TextView.class);
        target.mDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'mDays'", TextView.class);
        target.mLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mLink'", TextView.class);
        target.mPromoteText = Utils.findRequiredViewAsType(source, R.id.et_promote_text, "field 'mPromoteText'", EditText.class);
        target.mCopyBtn = Utils.findRequiredViewAsType(source, R.id.btn_copy, "field 'mCopyBtn'", Button.class);
        target.mPromoteBtn = Utils.findRequiredViewAsType(source, R.id.btn_promote, "field 'mPromoteBtn'", Button.class);
        target.mNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mNote'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        final PromoteActivity target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mClickCount = null;
        target.mDays = null;
        target.mLink = null;
        target.mPromoteText = null;
        target.mCopyBtn = null;
        target.mPromoteBtn = null;
        target.mNote = null;
    }
}
