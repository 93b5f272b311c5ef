/*
 * Declares a list screen for ZZS items. The presenter gets data or loads more, and the view shows
 * either the first ListItemBean list or one appended after it.
 */
package com.ixtalix.btgo.base.contract.search;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;
import com.ixtalix.btgo.model.bean.search.ListItemBean;

import java.util.List;

public interface ZzsContract {

    interface View extends BaseView {

        void showData(List<ListItemBean> list);

        void showMoreData(List<ListItemBean> list);
    }

    interface Presenter extends BasePresenter<View> {

        void getData();

        void loadMore();
    }
}
