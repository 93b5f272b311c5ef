/*
 * Runs the startup sequence: gain phone-state permission, wait a fixed delay, then load and apply
 * the remote configuration. ensurePermissions starts the countdown at once, or requests the
 * permission and shows a retry dialog on refusal. The countdown asks the view to show an ad after
 * 2200 ms. getConfigData records the device IMEI and fetches the config. It then installs search
 * engines, admin flags and sensitive-word filters into DataManager and global state before jumping
 * to the main screen. A failed fetch shows a forced-exit dialog.
 */
package com.ixtalix.btgo.presenter.main;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.main.WelcomeContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.holder.ConfigHolder;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.util.SystemUtil;
import com.ixtalix.btgo.util.filter.SensitiveFilter;

import es.dmoral.toasty.Toasty;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class WelcomePresenter extends RxPresenter<WelcomeContract.View>
    implements WelcomeContract.Presenter {

  private DataManager mDataManager;

  @Inject
  public WelcomePresenter(DataManager dataManager) {
    mDataManager = dataManager;
  }


  @Override public void ensurePermissions(final RxPermissions rxPermissions) {
    // When the permission is already held, the countdown starts without subscribing to a request.
    if (rxPermissions.isGranted(Manifest.permission.READ_PHONE_STATE)) {
      startCountDown();
      return;
    }
    addSubscribe(rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
        .subscribe(new Consumer<Boolean>() {
          @Override public void accept(@NonNull Boolean granted) throws Exception {
            if (granted) {
              startCountDown();
            } else {
              mView.showPermissionRetryDialog();
            }
          }
        })
    );
  }

  private void startCountDown() {
    addSubscribe(
        Flowable.timer(2200, TimeUnit.MILLISECONDS)
            .compose(RxUtil.rxSchedulerHelper())
            .subscribe(new Consumer<Long>() {
              @Override public void accept(@NonNull Long tick) throws Exception {
                mView.showAd();
              }
            }));
  }

  @Override public void getConfigData() {
    // The IMEI is read and passed to DataManager synchronously, before the config request is even
    // built.
    getIMEI();
    addSubscribe(mDataManager.fetchConfigInfo()
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribe(new Consumer<ConfigHolder>() {
          @Override public void accept(@NonNull ConfigHolder config) throws Exception {
            List<EngineBean> engineBeans = mDataManager.initParsers(config.getEngines());
            // An empty engine list shows the exit dialog, but the code carries on: the empty list
            // is still stored and jumpToMain is still called below.
            if (engineBeans.size() == 0) {
              mView.showForceExitDialog("无法获取搜索引擎");
            }
            mDataManager.updateEngines(engineBeans);

            if (config.getRoles() != null) {
              // The flags change only when a roles list is present; with null roles both keep
              // their earlier values. Matching is by exact string, so "admin" would not count.
              Constants.IS_ADMIN = config.getRoles().contains("Admin");
              Constants.IS_SUPER_ADMIN = config.getRoles().contains("SuperAdmin");
            }
            if (config.getFilter() != null) {
              SensitiveFilter filter = App.getAppComponent().getSensitiveFilter();
              for (String keyword : config.getFilter()) {
                filter.put(keyword);
                // Keywords shorter than three characters also go into SHORT_KEYWORDS. For example,
                // a two-character keyword goes into both the filter and SHORT_KEYWORDS, while a
                // three-character one goes only into the filter.
                if (keyword.length() < 3) {
                  Constants.SHORT_KEYWORDS.add(keyword);
                }
              }
            }

            // Engines, filter and roles have already been copied into DataManager, the filter and
            // Constants, so they are cleared before the config is stored globally.
            config.setEngines(null);
            config.setFilter(null);
            config.setRoles(null);

            // The config is published only after all processing, just before navigation, so the
            // main screen sees the stripped config.
            Constants.CONFIG = config;
            mView.jumpToMain();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(@NonNull Throwable throwable) throws Exception {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            // The raw exception message is shown in a warning toast with a duration argument of
            // 10000. The error is then reported to Bugly before the forced-exit dialog.
            Toasty.warning(App.getInstance(), throwable.getMessage(),
                10000).show();
            CrashReport.postCatchedException(throwable);
            mView.showForceExitDialog("无法获取配置信息, 服务暂不可用, 请不要放弃使用, 我们会持续改进和修复。");
          }
        }));
  }

  private void getIMEI() {
    // The IMEI is kept in two places, the global Constants.IMEI and DataManager, and both are set
    // on each config load.
    Constants.IMEI = SystemUtil.getIMEI();
    mDataManager.setIMEI(Constants.IMEI);
  }
}
