/*
 * Loads promotion info for display and saves edited promotion text. Both calls run through the
 * RxUtil transformers and are registered with addSubscribe. Loading passes the result to showData,
 * or null on any error. Saving updates nothing in the view: success is ignored and errors are only
 * reported to the Bugly crash reporter.
 */
package com.ixtalix.btgo.presenter.main;

import com.tencent.bugly.crashreport.CrashReport;
import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.main.PromoteContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.holder.PromoteInfo;
import com.ixtalix.btgo.util.RxUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class PromotePresenter extends RxPresenter<PromoteContract.View>
    implements PromoteContract.Presenter {

  private DataManager mDataManager;

  @Inject
  public PromotePresenter(DataManager dataManager) {
    mDataManager = dataManager;
  }

  @Override
  public void loadData() {
    addSubscribe(mDataManager.fetchPromoteInfo()
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribe(new Consumer<PromoteInfo>() {
          @SuppressWarnings("ConstantConditions")
          @Override
          public void accept(@NonNull PromoteInfo promoteInfo) throws Exception {
            mView.showData(promoteInfo);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable e) throws Exception {
            // Null tells the view that loading failed, and the error is neither shown nor
            // reported.
            mView.showData(null);
          }
        }));
  }

  @Override
  public void savePromoteText(String text) {
    addSubscribe(mDataManager.savePromoteText(text)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribe(new Consumer<String>() {
          // A successful save needs no view update, so the returned string is discarded.
          @Override
          public void accept(@NonNull String s) throws Exception {

          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(@NonNull Throwable e) throws Exception {
            // Save failures are sent to Bugly only, so the user sees no error message.
            CrashReport.postCatchedException(e);
          }
        }));
  }
}
