/*
 * Shows every site engine from the data manager as a vertical, divided list with one row per
 * engine, showing only its name. Tapping a row opens SiteActivity for that engine, and a long
 * press is swallowed. Unlike ZzsFragment, it uses no presenter and no paging: the list is built
 * once when the fragment sets up its data.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.base.SimpleFragment;
import com.ixtalix.btgo.base.enumes.ListItemViewType;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.ui.search.activity.SiteActivity;
import com.ixtalix.btgo.ui.search.adapter.EngineAdapter;
import com.ixtalix.btgo.widget.easyrecyclerview.EasyRecyclerView;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class SitesFragment extends SimpleFragment {

    @BindView(R.id.view_main)
    EasyRecyclerView mRecyclerView;

    private EngineAdapter mAdapter;
    private List<EngineBean> mEngines;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initEventAndData() {
        // mEngines is kept as a field because the click handler reads engine ids from it by row
        // position.
        mEngines = App.getAppComponent()
                .getDataManager()
                .getSiteEngines();
        List<ListItemBean> items = new ArrayList<>();
        // A null or empty engine list gives an empty row list, so the adapter still gets set up
        // with nothing to show.
        if (mEngines != null && mEngines.size() > 0) {
            // Rows are made one per engine in the same order, so a clicked position is also the
            // index of its engine in mEngines.
            for (EngineBean bean : mEngines) {
                ListItemBean item = new ListItemBean();
                item.setName(bean.getName());
                items.add(item);
            }
        }
        mAdapter = new EngineAdapter(mContext, ListItemViewType.SITE.getName());
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An engine whose id is "none" opens nothing, and the tap is ignored.
                if (mEngines.get(position).getId().equals("none")) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, SiteActivity.class);
                // SiteActivity gets only the engine id under "engine_id", not the engine object.
                intent.putExtra("engine_id", mEngines.get(position).getId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true marks the long press as handled, and it does nothing.
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapterWithProgress(mAdapter);
        // Rows are added only after the adapter is attached to the recycler view.
        mAdapter.addAll(items);
    }
}
