/*
 * Handles saving a payment QR code, which needs write access to external storage, and refreshing
 * the shared configuration. checkPermissions saves at once when the permission is already held.
 * Otherwise it requests the permission, then either saves or asks the view for a retry dialog.
 * refresh refetches the config into Constants.CONFIG and calls showRefresh whether or not the
 * fetch succeeds.
 */
package com.ixtalix.btgo.presenter.main;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.main.PayQrcodeContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.holder.ConfigHolder;
import com.ixtalix.btgo.util.RxUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class PayQrcodePresenter extends RxPresenter<PayQrcodeContract.View>
    implements PayQrcodeContract.Presenter {

  private DataManager mDataManager;

  @Inject
  public PayQrcodePresenter(DataManager dataManager) {
    mDataManager = dataManager;
  }

  @Override public void checkPermissions(RxPermissions rxPermissions) {
    // Checking first avoids the request flow when access is already granted, and the early return
    // keeps saveQrcode from running twice.
    if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      mView.saveQrcode();
      return;
    }
    addSubscribe(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe(new Consumer<Boolean>() {
          @Override public void accept(@NonNull Boolean granted) throws Exception {
            if (granted) {
              mView.saveQrcode();
            } else {
              // A refusal does not retry by itself; the view's dialog must trigger another
              // checkPermissions call for a new attempt.
              mView.showPermissionRetryDialog();
            }
          }
        })
    );
  }

  @Override public void refresh() {
    addSubscribe(mDataManager.fetchConfigInfo()
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribe(new Consumer<ConfigHolder>() {
          @Override public void accept(@NonNull ConfigHolder config) throws Exception {
            Constants.CONFIG = config;
            mView.showRefresh();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(@NonNull Throwable throwable) throws Exception {
            // A failed fetch leaves Constants.CONFIG unchanged but still ends the refresh in the
            // view.
            mView.showRefresh();
          }
        }));
  }
}
