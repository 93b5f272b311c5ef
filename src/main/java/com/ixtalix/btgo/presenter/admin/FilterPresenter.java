/*
 * Drives a view that lists, adds and removes filter keywords by calling DataManager and passing
 * each result back to the view. Every request goes through the same two RxUtil transformers and is
 * registered with addSubscribe. Success goes to one view method per action, and failures go to
 * showErrorMsg with the throwable's message. Paging has no data behind it, because loadMoreData
 * reports null straight away.
 */
package com.ixtalix.btgo.presenter.admin;

import com.ixtalix.btgo.base.RxPresenter;
import com.ixtalix.btgo.base.contract.admin.FilterContract;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.widget.CommonSubscriber;

import java.util.List;

import javax.inject.Inject;

public class FilterPresenter extends RxPresenter<FilterContract.View>
    implements FilterContract.Presenter {

  private DataManager mDataManager;

  @Inject
  public FilterPresenter(DataManager dataManager) {
    mDataManager = dataManager;
  }


  @Override public void loadData() {
    // The loading state is set before subscribing, and mView is used directly, so a view must
    // already be attached when this runs.
    mView.stateLoading();
    addSubscribe(mDataManager.fetchFilter()
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribeWith(new CommonSubscriber<List<String>>(mView) {
          @Override public void onNext(List<String> keyword) {
            mView.showData(keyword);
          }

          @Override public void onError(Throwable e) {
            // showData is still called, with null, so the view gets a data callback on both paths
            // and must accept a null list.
            mView.showData(null);
            mView.showErrorMsg(e.getMessage());
          }
        }));

  }

  @Override public void loadMoreData() {
    // No further page is fetched, so the view always receives null here.
    mView.showMoreData(null);
  }

  @Override public void addKeyword(String keyword) {
    addSubscribe(mDataManager.addFilter(keyword)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribeWith(new CommonSubscriber<String>(mView) {
          @Override public void onNext(String s) {
            mView.showAddSuccess(s);
          }

          @Override public void onError(Throwable e) {
            mView.showErrorMsg(e.getMessage());
          }
        }));

  }

  @Override public void delKeyword(String keyword) {
    addSubscribe(mDataManager.delFilter(keyword)
        .compose(RxUtil.rxSchedulerHelper())
        .compose(RxUtil.handleMyResult())
        .subscribeWith(new CommonSubscriber<String>(mView) {
          @Override public void onNext(String s) {
            mView.showDelSuccess(s);
          }

          @Override public void onError(Throwable e) {
            mView.showErrorMsg(e.getMessage());
          }
        }));

  }
}
