/*
 * Shows the now-playing movies in an Epoxy-driven RecyclerView and opens a tapped movie's link in
 * a web view fragment. Once the view exists, it builds the controller, observes the view model's
 * list events, then asks for a load, so the controller is ready before any data arrives. Each
 * event shows one of three sibling layouts (loading, error, data) and hides the other two, and the
 * controller gets data only on success.
 */
package com.ixtalix.btgo.feature.home.douban

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.feature.home.douban.epoxy.DoubanListEpoxyController
import com.ixtalix.btgo.feature.webview.WebviewFragment
import com.ixtalix.btgo.util.clickWithDebounce
import kotlinx.android.synthetic.main.fragment_douban.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class DoubanFragment : BaseFragment(), DoubanListEpoxyController.AdapterCallbacks {

    override val layoutId = R.layout.fragment_douban

    override val viewModel by viewModel<DoubanViewModel>()
    private lateinit var epoxyController: DoubanListEpoxyController

    companion object {
        /**
         * Stores the given instance number in the arguments bundle under a fixed key.
         */
        fun newInstance(instance: Int): DoubanFragment {
            val args = Bundle().apply { putInt("com.ncapdevi.sample.argsInstance", instance) }
            return DoubanFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
        viewModel.list()
    }

    private fun initViews() {
        epoxyController = DoubanListEpoxyController(this)
        view!!.epoxy_recyclerview.setController(epoxyController)
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so it stops when
        // the view is destroyed even if the fragment lives on.
        viewModel.listResourceEventLiveData.observe(viewLifecycleOwner, Observer {
            it.handleEventResource(
                onLoading = {
                    showLoading()
                },
                onSuccess = {
                    epoxyController.setData(it)
                    showData()
                },
                onError = { showError() }
            )
        })
    }

    internal fun showLoading() {
        view!!.loading_layout.visibility = View.VISIBLE
        view!!.error_layout.visibility = View.GONE
        view!!.data_layout.visibility = View.GONE
    }

    internal fun showError() {
        view!!.loading_layout.visibility = View.GONE
        view!!.error_layout.visibility = View.VISIBLE
        view!!.data_layout.visibility = View.GONE
        // The retry button is wired only once an error has been shown, and pressing it starts a
        // fresh load through the view model.
        view!!.retry_button.clickWithDebounce { viewModel.list() }
    }

    internal fun showData() {
        view!!.loading_layout.visibility = View.GONE
        view!!.error_layout.visibility = View.GONE
        view!!.data_layout.visibility = View.VISIBLE
    }

    override fun onItemClicked(listItem: DoubanListItem) {
        val link = listItem.link
        // Taps on items whose link is null, empty or only whitespace do nothing.
        if (!link.isNullOrBlank()) {
            mFragmentNavigation.pushFragment(WebviewFragment.newInstance(1, link, listItem.title))
        }
    }

}
