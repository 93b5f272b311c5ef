/*
 * Holds the search box above a default child fragment and a pager of per-engine result pages.
 * Setup builds one EngineFragment for each engine that has a parser and binds the pager to a dot
 * indicator. Submitting text, from the keyboard or the button, goes through setKeyword, which
 * rejects sensitive words. For non-empty text it shows the pager over the default fragment and
 * posts a SearchEvent on RxBus. Back hides the pager, brings back the default fragment and clears
 * the box. The EngineFragment pages are children of this fragment and cast it to
 * ContainerContract.View.
 */
package com.ixtalix.btgo.ui.search.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.BaseFragment;
import com.ixtalix.btgo.base.contract.search.ContainerContract;
import com.ixtalix.btgo.base.enumes.UmengEvent;
import com.ixtalix.btgo.component.RxBus;
import com.ixtalix.btgo.model.DataManager;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.event.SearchEvent;
import com.ixtalix.btgo.presenter.search.ContainerPresenter;
import com.ixtalix.btgo.ui.search.adapter.SearchViewPagerAdapter;
import com.ixtalix.btgo.util.UmengUtil;
import com.ixtalix.btgo.util.filter.SensitiveFilter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * 主容器fragment，显示搜索框和容器
 */
public class MainContainerFragment extends BaseFragment<ContainerPresenter> implements ContainerContract.View {
    // 搜索框
    @BindView(R.id.et_search)
    EditText mEditText;
    // 搜索button
    @BindView(R.id.btn_search)
    ImageButton mSearchBtn;

    @BindView(R.id.vp_search_indicator)
    WormDotsIndicator mIndicator;

    @BindView(R.id.vp_search_main)
    ViewPager mViewPager;

    @BindView(R.id.container)
    FrameLayout mContainer;

    /**
     * The fragment declared in this layout as fragment_default, shown while no search is active.
     */
    private Fragment mDefaultFragment;

    /**
     * The last keyword accepted by setKeyword; it becomes empty when the box is cleared.
     */
    private String mKeyword = "";

    // 敏感词过滤器
    private SensitiveFilter mSensitiveFilter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    /**
     * 初始化事件和数据
     */
    @Override
    protected void initEventAndData() {

        mSensitiveFilter = App.getAppComponent().getSensitiveFilter();

        // Looked up through the child manager because it is declared in this fragment's own
        // layout.
        mDefaultFragment = getChildFragmentManager().findFragmentById(R.id.fragment_default);

        // 获取容器数据
        DataManager dataManager = App.getAppComponent().getDataManager();

        // 获取搜索引擎
        List<EngineBean> engines = dataManager.getEngines();

        // 为有parser的搜索引擎实例化fragment
        List<Fragment> frg = new ArrayList<>();
        for(EngineBean engine : engines) {
            // Engines without a parser get no page, so pager positions need not match positions in
            // the engine list.
            if(dataManager.getParser(engine) != null) {
                frg.add(EngineFragment.newInstance(engine));
            }
        }

        // 设置adapter
        SearchViewPagerAdapter adapter = new SearchViewPagerAdapter(getChildFragmentManager(), frg);
        mViewPager.setAdapter(adapter);
        // 设置指示器
        mIndicator.setViewPager(mViewPager);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId== EditorInfo.IME_ACTION_SEARCH) {
                    // 设置关键词
                    setKeyword(mEditText.getText().toString());
                }
                // Returning false leaves the editor action to its default handling after the
                // keyword is set.
                return false;
            }
        });

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置关键词
                setKeyword(mEditText.getText().toString());
            }
        });
    }

    @Override
    public String getKeyword() {
        // Reads the box, not mKeyword, so typed but unsubmitted text is returned too.
        return mEditText.getText().toString();
    }

    @Override
    public void setKeyword(String keyword) {
        // 敏感词过滤
        if(keyword != mSensitiveFilter.filter(keyword, '*')) {
            // A rejected keyword stops here with a warning, and the box text, mKeyword and pager
            // stay as they were.
            Toasty.warning(mContext, "关键词中包含敏感词汇").show();
            return;
        }


        // A plain substring test: the keyword is refused if it contains any SHORT_KEYWORDS entry
        // anywhere inside it.
        for(String s : Constants.SHORT_KEYWORDS) {
            if(keyword.contains(s)) {
                Toasty.warning(mContext, "关键词中包含敏感词汇").show();
                return;
            }
        }
        // Empty text is stored and shown but starts no search. This is how showViewPager(false)
        // clears the box without calling itself again.
        mKeyword = keyword;
        mEditText.setText(keyword);
        if(!TextUtils.isEmpty(keyword)) {
            showViewPager(true);
            // 发送搜索关键词
            RxBus.getDefault().post(new SearchEvent(keyword, 113));
            // 关闭虚拟键盘
            KeyboardUtils.hideSoftInput(mEditText);
            UmengUtil.sendEvent(mContext, UmengEvent.SEAECH, keyword);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // While results are showing, Back only returns to the default view and is consumed.
        // Otherwise it goes to the normal handling.
        if(mViewPager.getVisibility() == View.VISIBLE) {
            showViewPager(false);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    private void showViewPager(boolean flag) {
        if(flag) {
            mViewPager.setVisibility(View.VISIBLE);
            mIndicator.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the hide or show run even after state has been saved,
            // where commit would throw.
            getChildFragmentManager().beginTransaction().hide(mDefaultFragment).commitAllowingStateLoss();
        } else {
            mViewPager.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
            getChildFragmentManager().beginTransaction().show(mDefaultFragment).commitAllowingStateLoss();
            // Clearing the keyword after hiding the pager empties the search box, and the empty
            // input skips the search branch in setKeyword.
            setKeyword("");
        }
    }
}
