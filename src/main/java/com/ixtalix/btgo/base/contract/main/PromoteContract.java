/*
 * Declares a promotion screen. The presenter loads a PromoteInfo for the view to show and saves
 * promotion text taken from a title string.
 */
package com.ixtalix.btgo.base.contract.main;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;
import com.ixtalix.btgo.model.bean.holder.PromoteInfo;

public interface PromoteContract {

    interface View extends BaseView {

        void showData(PromoteInfo info);
    }

    interface Presenter extends BasePresenter<View> {

        void loadData();

        void savePromoteText(String title);
    }
}
