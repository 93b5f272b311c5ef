/*
 * Shows the user's promotion screen: total and exchanged counts, a personal link, share text and a
 * rule line with the exchange rate. The views are filled whenever sessionManager.userLiveData
 * emits a non-null user, together with three values read through the view model's
 * configRepository. The copy, share and link-tap listeners read the link and text back from the
 * TextViews, so they act on whatever the observer last wrote there.
 */
package com.ixtalix.btgo.feature.promote

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.base.fragment.BaseFragment
import com.ixtalix.btgo.util.ClipBoardUtil
import com.ixtalix.btgo.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromoteFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with the given instance number stored in its arguments under a fixed
         * key.
         */
        fun newInstance(instance: Int) = PromoteFragment().apply {
            arguments = Bundle().apply { putInt("com.ncapdevi.sample.argsInstance", instance) }
        }
    }

    override val layoutId = R.layout.fragment_promote

    /**
     * Resolved through Koin's viewModel delegate, so both repositories come from the dependency
     * graph.
     */
    override val viewModel: PromoteViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Requested on every resume, not only on creation; the counts shown are filled from
        // sessionManager.userLiveData in initObservers.
        viewModel.userInfo()
    }

    private fun initViews() {

    }

    private fun initListeners() {
        // The toolbar's back arrow pops this fragment from the stack held by BaseFragment's
        // mFragmentNavigation.
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { mFragmentNavigation.fragNavController().popFragment() }
        requireView().findViewById<Button>(R.id.copy_btn).clickWithDebounce {
            // Copies link and text on two lines, e.g. "base/AB12\nJoin now", then shows a success
            // toast.
            ClipBoardUtil.copy(
                requireView().findViewById<TextView>(R.id.promote_link).text.toString() + "\n" +
                        requireView().findViewById<TextView>(R.id.promote_text).text
            )
            Toasty.success(requireContext(), "已复制推广内容").show()
        }
        requireView().findViewById<Button>(R.id.share_btn).clickWithDebounce {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                // Subject and body get the same link-plus-text string, so apps that read either
                // field show the full content.
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    requireView().findViewById<TextView>(R.id.promote_link).text.toString() +"\n"+
                    requireView().findViewById<TextView>(R.id.promote_text).text
                )
                putExtra(
                    Intent.EXTRA_TEXT,
                    requireView().findViewById<TextView>(R.id.promote_link).text.toString() +"\n"+
                            requireView().findViewById<TextView>(R.id.promote_text).text
                )
            }
            startActivity(Intent.createChooser(shareIntent, "分享到"))
        }
        requireView().findViewById<TextView>(R.id.promote_link).clickWithDebounce {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_VIEW
                // The link text is parsed as-is, so a tap opens whatever link the observer
                // composed.
                data = Uri.parse(
                    requireView().findViewById<TextView>(R.id.promote_link).text.toString()
                )
            }
            startActivity(shareIntent)
        }
    }

    private fun initObservers() {
        viewModel.userInfoResourceEventLiveData.observe(viewLifecycleOwner, Observer {

        })
        // A null user is ignored, and the views keep their previous text.
        sessionManager.userLiveData.observe(viewLifecycleOwner, Observer { user ->
            if (user != null) {
                // All three config lookups finish, one after another, before any view is written,
                // so the screen updates in one pass.
                lifecycleScope.launch {
                    val promoteLink = viewModel.configRepository.getConfigValueByKey(
                        "PROMOTE_LINK",
                        ""
                    )
                    val promoteText = viewModel.configRepository.getConfigValueByKey(
                        "PROMOTE_TEXT",
                        ""
                    )
                    val promoteRate = viewModel.configRepository.getConfigValueByKey(
                        "PROMOTE_EXCHANGE_RATE",
                        ""
                    )
                    requireView().findViewById<TextView>(R.id.total_count).text =
                        user.userPromoteTotalCount.toString()
                    requireView().findViewById<TextView>(R.id.exchanged_count).text =
                        user.userPromoteExchangedCount.toString()
                    // Joins the base link and the user code with a slash, e.g. "base" and "AB12"
                    // give "base/AB12".
                    requireView().findViewById<TextView>(R.id.promote_link).text =
                        "$promoteLink/${user.userPromoteCode}"
                    requireView().findViewById<TextView>(R.id.promote_text).text = promoteText
                    // The rule text carries a "{}" placeholder for the exchange rate
                    requireView().findViewById<TextView>(R.id.rule_rate).let {
                        // Every "{}" is replaced, e.g. "1:{}" with rate "10" becomes "1:10"; after
                        // that no placeholder remains for a later emission.
                        it.text = it.text.toString().replace("{}", promoteRate)
                    }
                }
            }
        })
    }
}
