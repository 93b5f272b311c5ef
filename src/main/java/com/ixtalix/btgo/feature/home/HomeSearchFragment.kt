/*
 * Shows search results for a search engine passed in through the fragment arguments, and opens a
 * detail screen when a result is clicked. newInstance puts the engine into the arguments, and
 * onCreate copies it onto the shared SearchViewModel. onViewCreated builds the Epoxy controller
 * and then subscribes it to the view model's result list and network state. onResume sets the
 * keyword LiveData only once, guarded by the view model's searched flag.
 */
package com.ixtalix.btgo.feature.home

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.airbnb.epoxy.EpoxyRecyclerView
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.search.SearchViewModel
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.feature.search.epoxy.SearchListEpoxyController

import org.koin.androidx.viewmodel.ext.android.stateViewModel

class HomeSearchFragment : BaseFragment(), SearchListEpoxyController.AdapterCallbacks {

    override val layoutId: Int = R.layout.fragment_search

    override val viewModel: SearchViewModel by stateViewModel()

    private lateinit var epoxyController: SearchListEpoxyController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The engine is kept on the view model rather than in a field, so onItemClicked can read
        // it later.
        viewModel.engine = arguments?.getParcelable(HomeSearchFragment.ARGS_SEARCH_ENGINE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Start the search only the first time the fragment is shown
        if (!viewModel.searched) {
            // The flag lives on the view model rather than on the fragment, so it does not reset
            // when the fragment's view is rebuilt.
            viewModel.searched = true
            viewModel.keywordLiveData.value = null
        }
    }

    private fun initViews() {
        // The lambda sends retry requests to the view model, and passing this routes result clicks
        // to onItemClicked.
        epoxyController = SearchListEpoxyController({ viewModel.retry() }, this)
        view!!.findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).setController(
            epoxyController
        )
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so
        // the next onViewCreated does not stack duplicates.
        viewModel.listLiveData.observe(viewLifecycleOwner, Observer { items ->
            epoxyController.submitList(items)
        })

        viewModel.networkState.observe(viewLifecycleOwner, Observer { networkState ->
            epoxyController.setNetworkState(networkState)
            // A network state change does not change the submitted list, so a model rebuild is
            // requested explicitly to redraw the state row.
            view!!.findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).requestModelBuild()
        })
    }

    override fun onItemClicked(searchResult: SearchResult) {
        // This relies on the engine set in onCreate, and the !! throws if the arguments carried
        // none.
        mFragmentNavigation.pushFragment(
            HomeSearchDetailFragment.newInstance(
                1,
                viewModel.engine!!,
                searchResult
            )
        )
    }

    companion object {
        private const val ARGS_SEARCH_ENGINE = "ARGS_SEARCH_ENGINE"

        fun newInstance(instance: Int, engine: Engine): HomeSearchFragment {
            val args = Bundle()
            // This key is written here, but nothing in this file reads it.
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            args.putParcelable(ARGS_SEARCH_ENGINE, engine)
            val fragment = HomeSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
