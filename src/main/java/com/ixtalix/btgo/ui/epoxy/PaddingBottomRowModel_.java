/*
 * An Epoxy model for PaddingBottomRow, which has nothing to bind. buildView creates the row in
 * code at full width and wrapped height, and the bind hooks only check that the model was not
 * changed after it was added to a controller. The id overloads return this type so calls can
 * chain. getDefaultLayout throws because the view is built in code, not from a layout resource.
 */
package com.ixtalix.btgo.ui.epoxy;

import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.EpoxyViewHolder;

/**
 * Generated file. Model for {@link PaddingBottomRow}, which has no attributes.
 */
public class PaddingBottomRowModel_ extends EpoxyModel<PaddingBottomRow>
    implements GeneratedModel<PaddingBottomRow>, PaddingBottomRowModelBuilder {

  @Override
  public PaddingBottomRow buildView(ViewGroup parent) {
    PaddingBottomRow v = new PaddingBottomRow(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Lets Epoxy check that the model is not changed after being added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PaddingBottomRow object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final PaddingBottomRow object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PaddingBottomRowModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaddingBottomRowModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public String toString() {
    return "PaddingBottomRowModel_{}" + super.toString();
  }
}
