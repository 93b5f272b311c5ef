/*
 * Hosts a search box above a horizontal pager that has one SearchFragment page per search engine.
 * On view creation a coroutine loads the engine list into the view model, then builds the pager,
 * attaches the listeners and applies an optional keyword argument, in that order. A search,
 * whether from keyboard submit or the debounced button, publishes the current keyword to the
 * shared mainViewModel.searchKeyword, which is cleared again when this fragment is destroyed.
 */
package com.ixtalix.btgo.feature.search

import android.os.Bundle
import android.view.View
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.fragment_search_container.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchContainerFragment : BaseFragment() {

    companion object {
        /**
         * A null or empty keyword leaves the page open without starting a search.
         */
        fun newInstance(instance: Int, keyword: String? = null) =
            SearchContainerFragment().apply {
                arguments = Bundle().apply {
                    putInt("com.ncapdevi.sample.argsInstance", instance)
                    putString("ARGS_KEYWORD", keyword)
                }
            }

    }

    override val layoutId = R.layout.fragment_search_container

    override val viewModel: SearchContainerViewModel by viewModel()

    private val searchViewModel: SearchContainerViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Engines are stored before initViews runs so the adapter counts them; if getEngines or
        // its searchEngines is null, engines stays empty and the pager shows no pages.
        lifecycleScope.launch {
            searchViewModel.configRepository.getEngines()?.searchEngines?.let {
                searchViewModel.engines = it
            }

            initViews()
            initListeners()
            initObservers()

            // setQuery with submit false fires no onQueryTextSubmit, so the keyword is published
            // to searchKeyword here directly.
            arguments?.getString("ARGS_KEYWORD")?.run {
                if (isNotEmpty()) {
                    search_view.setQuery(this, false)
                    mainViewModel.searchKeyword.value = this
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // The focus flag is kept in the view model, so focus and the keyboard are forced only on
        // the first resume, not every time the fragment comes back.
        if (searchViewModel.focus.not()) {
            searchViewModel.focus = true
            search_view.requestFocus()
            KeyboardUtils.showSoftInput(search_view)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared keyword so a later screen does not pick up this search.
        mainViewModel.searchKeyword.value = null
    }

    private fun initViews() {
        viewpager.adapter = SearchPagerAdapter(childFragmentManager, lifecycle)
        // A limit this high keeps every engine page alive instead of recreating it on swipes.
        viewpager.offscreenPageLimit = 100
        indicator.setViewPager(viewpager)
        viewpager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        (viewpager.getChildAt(0) as RecyclerView).overScrollMode =
            View.OVER_SCROLL_NEVER
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }
        search_view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                search()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every edit is stored, so the button search reads the latest text even without a
                // keyboard submit.
                searchViewModel.keyword = newText
                return true
            }
        })
        search_btn.clickWithDebounce {
            search()
        }

        // Hides the page indicator while the soft keyboard is open (height > 0) and shows it again
        // when it closes.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) { height ->
            val indicator = view?.findViewById<View>(R.id.indicator)
            if (height > 0) {
                indicator?.visibility = View.GONE
            } else {
                indicator?.visibility = View.VISIBLE
            }
        }
    }

    private fun search() {
        // Only null or empty is rejected; a whitespace-only keyword still goes through.
        if (searchViewModel.keyword.isNullOrEmpty()) {
            Toasty.error(requireContext(), "请输入搜索关键词").show()
        } else {
            search_view.clearFocus()
            KeyboardUtils.hideSoftInput(requireActivity())
            // 触发搜索
            mainViewModel.searchKeyword.value = searchViewModel.keyword!!
        }
    }

    private fun initObservers() {
    }


    /**
     * Both the page count and each page come from engines, so position n gets a SearchFragment for
     * engines[n] with instance 0.
     */
    private inner class SearchPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int {
            return searchViewModel.engines.size
        }

        override fun createFragment(position: Int): Fragment {
            return SearchFragment.newInstance(0, searchViewModel.engines[position])
        }
    }
}
