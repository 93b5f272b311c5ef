/*
 * Shows a paged list of search results for one engine and reruns the search whenever the shared
 * keyword changes. onCreate copies the engine from the arguments into the view model.
 * onViewCreated then binds an Epoxy controller to the recycler view and observes three sources:
 * the result list, the network state and the main view model's keyword. A new keyword clears the
 * searched flag and searches at once only while resumed; otherwise onResume runs the pending
 * search. Each search that starts scrolls to the top and clears old results, and tapping a result
 * pushes a detail fragment.
 */
package com.ixtalix.btgo.feature.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.feature.search.epoxy.SearchListEpoxyController
import com.ixtalix.btgo.feature.search_detail.SearchDetailFragment
import com.ixtalix.btgo.util.UmengUtil
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class SearchFragment : BaseFragment(), SearchListEpoxyController.AdapterCallbacks {

    override val layoutId = R.layout.fragment_search

    override val viewModel: SearchViewModel by stateViewModel()

    private lateinit var epoxyController: SearchListEpoxyController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model builds its listing with engine!!, so this must be set before any search
        // runs; that is why it is read in onCreate rather than later.
        viewModel.engine = arguments?.getParcelable("ARGS_SEARCH_ENGINE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {
        epoxyController = SearchListEpoxyController(
            retryCallback = { viewModel.retry() },
            callbacks = this
        )
        // The controller must be attached here, before initObservers, because the observers call
        // into it as soon as the LiveData delivers.
        view!!.findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
            .setController(epoxyController)
    }

    private fun initObservers() {
        //搜索结果
        viewModel.listLiveData.observe(viewLifecycleOwner, Observer {
            epoxyController.submitList(it)
        })
        //网络状态
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            epoxyController.setNetworkState(it)
            //主动触发构造新的 model，以更新网络状态 item
            view!!.findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
                .requestModelBuild()
        })

        mainViewModel.searchKeyword.observe(viewLifecycleOwner, Observer {
            //仅在可见时立即搜索，否则在 onResume 中搜索
            viewModel.searched = false
            viewModel.keyword = it
            val lifecycle = lifecycle
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // search() returns true only when it actually posted a new keyword, so the
                // analytics event and reset happen once per keyword.
                if (viewModel.search()) {
                    UmengUtil.sendSearchEvent(requireContext(), viewModel.engine)
                    //重新搜索时重置以前的数据
                    view!!.findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
                        .scrollToPosition(0)
                    // Submitting null drops the stale list until the new PagedList arrives.
                    epoxyController.submitList(null)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs a search deferred while hidden; it returns false if already searched or the keyword
        // is empty, e.g. on every resume after the first.
        if (viewModel.search()) {
            //重新搜索时重置以前的数据
            view!!.findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
                .scrollToPosition(0)
            epoxyController.submitList(null)
        }
    }

    override fun onItemClicked(searchResult: SearchResult) {
        // engine!! relies on the argument set in onCreate.
        mFragmentNavigation.pushFragment(SearchDetailFragment.newInstance(1, viewModel.engine!!, searchResult))
    }

    companion object {
        fun newInstance(instanceNumber: Int, engine: Engine): SearchFragment {
            val args = Bundle()
            // The instance number is stored under this key but is not read in this class.
            args.putInt("com.ncapdevi.sample.argsInstance", instanceNumber)
            args.putParcelable("ARGS_SEARCH_ENGINE", engine)

            val fragment = SearchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
