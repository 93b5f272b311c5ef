/*
 * Chained setters for the package row model: an id from a number or key, the package shown, the
 * package count, the selected package and the adapter callbacks.
 */
package com.ixtalix.btgo.feature.pay.epoxy;

import com.ixtalix.btgo.feature.bean.VipPackage;

/**
 * Builder interface for {@link com.ixtalix.btgo.feature.pay.epoxy.PackageModel_}
 */
public interface PackageModelBuilder {
  PackageModelBuilder id(long id);

  PackageModelBuilder id(CharSequence key);

  PackageModelBuilder vipPackage(VipPackage vipPackage);

  PackageModelBuilder packageCount(int packageCount);

  PackageModelBuilder selectedPackage(VipPackage selectedPackage);

  PackageModelBuilder callbacks(PackageEpoxyController.AdapterCallbacks callbacks);
}
