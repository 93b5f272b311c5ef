/*
 * Same row adapter as the engine adapter, except that the holder kind comes from the EngineBean
 * passed in. That bean is read each time a holder is created rather than copied at construction.
 */
package com.ixtalix.btgo.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtalix.btgo.base.enumes.ListItemViewType;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class HomeAdapter extends RecyclerArrayAdapter<ListItemBean> {

    private Context mContext;
    private EngineBean mEngine;

    public HomeAdapter(Context context, EngineBean engine) {
        super(context);
        mContext = context;
        mEngine = engine;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Calls mEngine.getType() on every holder creation, so mEngine must be non-null or this
        // throws NullPointerException; the viewType argument is ignored.
        return ListItemViewType.getHolderClass(parent, mEngine.getType());
    }
}
