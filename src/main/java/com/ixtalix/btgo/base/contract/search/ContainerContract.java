/*
 * Declares a search container whose view holds the current keyword through a getter and setter.
 */
package com.ixtalix.btgo.base.contract.search;

import com.ixtalix.btgo.base.BasePresenter;
import com.ixtalix.btgo.base.BaseView;

public interface ContainerContract {

    interface View extends BaseView {

        String getKeyword();

        void setKeyword(String keyword);
    }

    /**
     * Adds no methods beyond those inherited from BasePresenter.
     */
    interface Presenter extends BasePresenter<View> {

    }
}
