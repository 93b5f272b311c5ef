package com.ixtalix.btgo.ui.epoxy;

/**
 * Builder interface for {@link com.ixtalix.btgo.ui.epoxy.PaddingBottomRowModel_}
 */
public interface PaddingBottomRowModelBuilder {
  PaddingBottomRowModelBuilder id(long id);

  PaddingBottomRowModelBuilder id(CharSequence key);
}
