/*
 * Declares a QR-code payment screen. The presenter refreshes and checks permissions through a
 * supplied RxPermissions. The view shows the refresh, saves the code, or offers a permission
 * retry.
 */
package com.ixtalix.btgo.base.contract.main;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;

public interface PayQrcodeContract {

    interface View extends BaseView {

        void showRefresh();

        void saveQrcode();

        void showPermissionRetryDialog();
    }

    interface Presenter extends BasePresenter<View> {

        void refresh();

        void checkPermissions(RxPermissions rxPermissions);
    }
}
