/*
 * Declares a welcome screen. The presenter fetches configuration and ensures permissions with a
 * supplied RxPermissions. The view can force an exit with a message, retry permissions, show an ad
 * or go to the main screen.
 */
package com.ixtalix.btgo.base.contract.main;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;

public interface WelcomeContract {

    interface View extends BaseView {

        void showForceExitDialog(String msg);

        void showPermissionRetryDialog();

        void showAd();

        void jumpToMain();
    }

    interface Presenter extends BasePresenter<View> {

        void getConfigData();

        void ensurePermissions(RxPermissions rxManager);
    }
}
