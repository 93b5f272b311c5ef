/*
 * Loads the shared configuration and requests prepayment data for a payment view, then hands each
 * result to the view. Both requests pass through the RxUtil transformers and are registered with
 * addSubscribe. The fetched config is written to the global Constants.CONFIG, which other
 * presenters also write, so the last successful fetch wins.
 */
package com.ixtalix.btgo.presenter.main;

import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.main.PayInfoContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.holder.ConfigHolder;
import com.ixtalix.btgo.model.bean.holder.PrePayInfo;
import com.ixtalix.btgo.util.RxUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import javax.inject.Inject;

public class PayInfoPresenter extends RxPresenter<PayInfoContract.View>
    implements PayInfoContract.Presenter {

  private DataManager mDataManager;

  @Inject
  public PayInfoPresenter(DataManager dataManager) {
    mDataManager = dataManager;
  }

  @Override public void loadData() {
    addSubscribe(mDataManager.fetchConfigInfo()
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribe(new Consumer<ConfigHolder>() {
          @Override public void accept(@NonNull ConfigHolder config) throws Exception {
            // The global config is replaced before showData, so the view reads the new values.
            Constants.CONFIG = config;
            mView.showData();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(@NonNull Throwable e) throws Exception {
            // On error Constants.CONFIG keeps its previous value, which may be null, yet showData
            // is still called.
            mView.showData();
          }
        }));
  }

  @Override public void prepare(PrePayInfo info) {
    addSubscribe(mDataManager.prepay(info)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribe(new Consumer<PrePayInfo>() {
          @Override public void accept(@NonNull PrePayInfo info) throws Exception {
            mView.showPrePay(info);
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(@NonNull Throwable e) throws Exception {
            // A null PrePayInfo is the only failure signal the view receives, and the throwable
            // itself is dropped.
            mView.showPrePay(null);
          }
        }));
  }
}
