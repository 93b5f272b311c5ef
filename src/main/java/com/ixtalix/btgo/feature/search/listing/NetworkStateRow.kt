/*
 * A footer view for paged lists, bound by NetworkStateRow_. setNetworkState switches the spinner,
 * the error text and the retry button, and setRetryCallback wires the button to the given
 * callback.
 */
package com.ixtalix.btgo.feature.search.listing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.ixtalix.btgo.R
import com.ixtalix.btgo.network.NetworkState

/**
 * The row at the end of a paged list: a spinner while a page loads, the error with a retry button
 * when it failed.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class NetworkStateRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates into this FrameLayout, so the views looked up below are children of this row.
        inflate(context, R.layout.network_state_row, this)
    }

    @ModelProp
    fun setNetworkState(networkState: NetworkState?) {
        findViewById<ProgressBar>(R.id.progress_bar).visibility =
            if (networkState is NetworkState.Loading) View.VISIBLE else View.GONE
        // Only Loading shows the spinner; every state other than Error, null included, hides the
        // error text and the retry button.
        val failed = networkState is NetworkState.Error
        findViewById<TextView>(R.id.error_msg).apply {
            visibility = if (failed) View.VISIBLE else View.GONE
            // Uses the fixed failure text when the exception or its message is null.
            text = (networkState as? NetworkState.Error)?.exception?.message ?: "加载失败"
        }
        findViewById<Button>(R.id.retry_button).visibility = if (failed) View.VISIBLE else View.GONE
    }

    @CallbackProp
    fun setRetryCallback(retryCallback: (() -> Unit)?) {
        // A listener is set every time; with a null callback, taps do nothing instead of the
        // listener being removed.
        findViewById<Button>(R.id.retry_button).setOnClickListener { retryCallback?.invoke() }
    }
}
