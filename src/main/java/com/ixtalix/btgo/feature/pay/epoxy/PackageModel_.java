/*
 * Epoxy model for one VIP package row in the package_item layout, filled through
 * PackageModelBuilder's setters. Before storing a value in PackageModel, each setter lets debug
 * validation reject changes made after the model was added to a controller. equals and hashCode
 * cover the package, count, selected package and callbacks, so Epoxy rebinds a row when any of
 * them changes, including a change of selection.
 */
package com.ixtalix.btgo.feature.pay.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.feature.bean.VipPackage;

/**
 * Generated model for {@link PackageModel}: each setter calls onMutation first and returns this
 * for chaining.
 */
public class PackageModel_ extends PackageModel
    implements GeneratedModel<Holder>, PackageModelBuilder {

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // With debug validation on, this records the model's hash when it is added, so the bind checks
    // below can spot later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder dataBindingHolder,
      final int position) {
    // Throws if the hash now differs from the one recorded at addTo, meaning a field was set after
    // the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PackageModel_ vipPackage(VipPackage vipPackage) {
    onMutation();
    super.setVipPackage(vipPackage);
    return this;
  }

  @Override
  public PackageModel_ packageCount(int packageCount) {
    onMutation();
    super.setPackageCount(packageCount);
    return this;
  }

  @Override
  public PackageModel_ selectedPackage(VipPackage selectedPackage) {
    onMutation();
    super.setSelectedPackage(selectedPackage);
    return this;
  }

  @Override
  public PackageModel_ callbacks(PackageEpoxyController.AdapterCallbacks callbacks) {
    onMutation();
    super.setCallbacks(callbacks);
    return this;
  }

  @Override
  public PackageModel_ id(long id) {
    // Returns this as PackageModel_, so a chain can go on with the model's own setters after the
    // id.
    super.id(id);
    return this;
  }

  @Override
  public PackageModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // The row's layout; createNewHolder supplies a fresh Holder for each view Epoxy inflates from
    // it.
    return R.layout.package_item;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PackageModel_) || !super.equals(o)) {
      return false;
    }
    PackageModel_ that = (PackageModel_) o;
    // Null-safe comparison: two null packages are equal, but a null and a non-null one are not.
    if (getVipPackage() != null ? !getVipPackage().equals(that.getVipPackage()) : that.getVipPackage() != null) {
      return false;
    }
    if (getPackageCount() != that.getPackageCount()) {
      return false;
    }
    if (getSelectedPackage() != null ? !getSelectedPackage().equals(that.getSelectedPackage()) : that.getSelectedPackage() != null) {
      return false;
    }
    // Callbacks are compared with equals, so passing a callbacks object that is not equal to the
    // previous one marks the row as changed.
    return getCallbacks() != null ? getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() == null;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (getVipPackage() != null ? getVipPackage().hashCode() : 0);
    // Folds each field in with the multiplier 31, nulls counting as 0, covering the same fields as
    // equals.
    result = 31 * result + getPackageCount();
    result = 31 * result + (getSelectedPackage() != null ? getSelectedPackage().hashCode() : 0);
    result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The callbacks are left out here, although equals and hashCode use them.
    return "PackageModel_{"
        + "vipPackage=" + getVipPackage()
        + ", packageCount=" + getPackageCount()
        + ", selectedPackage=" + getSelectedPackage()
        + "}"
        + super.toString();
  }
}
