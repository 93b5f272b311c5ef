/*
 * Adapts a list of ListItemBean rows for a RecyclerArrayAdapter. Every row holder is built from
 * the view-type string given at construction, so all rows in one adapter share one layout kind.
 */
package com.ixtalix.btgo.ui.search.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtalix.btgo.base.enumes.ListItemViewType;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.BaseViewHolder;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EngineAdapter extends RecyclerArrayAdapter<ListItemBean> {

    private Context mContext;
    private String mViewType;

    public EngineAdapter(Context context, String viewType) {
        super(context);
        mContext = context;
        mViewType = viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted here; ListItemViewType picks the holder from
        // mViewType alone.
        return ListItemViewType.getHolderClass(parent, mViewType);
    }
}
