/*
 * Base screen that shows a view model's paged items in an Epoxy RecyclerView with pull-to-refresh.
 * The subclass supplies the Epoxy controller. The view model supplies three streams: the item
 * list, which goes to the controller, and the paging and refresh network states, which go to the
 * controller and trigger a model rebuild. The refresh state also drives the refresh spinner, error
 * display and login navigation. The setup steps run in order, and a refresh starts once the view
 * exists.
 */
package com.ixtalix.btgo.feature.base.paged_list

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.network.NetworkState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class PagedListFragment : BaseFragment() {

    private lateinit var pagedListViewModel: PagedListViewModel
    private var pagedListEpoxyController: PagedListEpoxyController_? = null
    var snapshot: List<PagedListItem>? = null

    abstract fun getPagedListEpoxyController_(): PagedListEpoxyController_

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: the base fragment's viewModel must be a PagedListViewModel, otherwise this
        // cast throws.
        pagedListViewModel = viewModel as PagedListViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller and views are set up before the observers are registered, because the
        // observers write to the controller and look up these views.
        initRecyclerView()
        initSwipeToRefresh()
        initObservers()
        pagedListViewModel.refresh()
    }

    private fun initRecyclerView() {
        // A new controller is requested each time the view is created, so observers always feed
        // the controller bound to the current RecyclerView.
        pagedListEpoxyController = this.getPagedListEpoxyController_()
        requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
            .setControllerAndBuildModels(pagedListEpoxyController!!)
    }

    private fun initSwipeToRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            pagedListViewModel.refresh()
        }
    }

    private fun initObservers() {
        pagedListViewModel.pagedListLiveData.observe(viewLifecycleOwner, Observer {
            pagedListEpoxyController?.submitList(it)
        })
        // Every paging event is stored on the controller, then the models are rebuilt so the
        // controller can render that state alongside the items.
        pagedListViewModel.pagingNetworkStateEventLiveData.observe(viewLifecycleOwner, Observer {
            handleEventNetworkState(it)
            pagedListEpoxyController?.pagingNetworkStateEvent = it
            requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).requestModelBuild()
        })
        pagedListViewModel.refreshNetworkStateEventLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                event.getContentIfNotHandled()?.let {
                    when (it) {
                        is NetworkState.Loaded -> {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                            // The scroll to the top runs 200 ms later in the fragment's lifecycle
                            // scope, after the spinner has already been hidden.
                            lifecycleScope.launch {
                                delay(200)
                                requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)?.layoutManager?.scrollToPosition(
                                    0
                                )
                            }
                        }
                        is NetworkState.Loading -> requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = true
                        is NetworkState.Error -> {
                            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
                            showGenericError()
                        }
                        is NetworkState.RequireLogin -> navToAuth()
                    }
                }
                // The controller receives the event even when its content was already handled
                // above, so the list can still reflect the latest refresh state.
                pagedListEpoxyController?.refreshNetworkStateEvent = event
                requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).requestModelBuild()
            })
    }
}
