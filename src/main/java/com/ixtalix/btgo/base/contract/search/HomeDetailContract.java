/*
 * Declares a home detail screen: the presenter loads data, and the view receives the resulting
 * DetailBean to display.
 */
package com.ixtalix.btgo.base.contract.search;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;
import com.ixtalix.btgo.model.bean.search.DetailBean;

public interface HomeDetailContract {

    interface View extends BaseView {

        void showData(DetailBean detail);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData();
    }
}
