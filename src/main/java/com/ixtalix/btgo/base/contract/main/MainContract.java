/*
 * Declares the main screen as a view and presenter pair. The presenter checks the version,
 * requests permissions through a caller-supplied RxPermissions instance and sets night mode. The
 * view shows update, error and permission-retry dialogs and a download Status as progress.
 */
package com.ixtalix.btgo.base.contract.main;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;

import zlc.season.rxdownload3.core.Status;

public interface MainContract {

    interface View extends BaseView {

        void showUpdateDialog(String version);

        void setProgress(Status status);

        void showErrorDialog();

        void showPermissionRetryDialog();
    }

    interface Presenter extends BasePresenter<View> {

        void checkVersion();

        void checkPermissions(RxPermissions rxPermissions);

        void setNightModeState(boolean isNightMode);
    }
}
