// Stands in for the accessors that the kotlinx.android.synthetic compiler plugin generated for
// res/layout/fragment_search_detail.xml (the plugin is gone since Kotlin 1.8): the views SearchDetailFragment uses, by id.
package kotlinx.android.synthetic.main.fragment_search_detail

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.ixtalix.btgo.R

/**
 * These extend every Fragment, not only the detail screen. They share names such as toolbar and
 * loading_layout with the pay accessors, so the lookup a caller gets depends on the package it
 * imports. Each read is a fresh requireView().findViewById.
 */
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.title: TextView get() = requireView().findViewById(R.id.title)
val Fragment.sub_title: TextView get() = requireView().findViewById(R.id.sub_title)
val Fragment.link: TextView get() = requireView().findViewById(R.id.link)
val Fragment.copy_btn: Button get() = requireView().findViewById(R.id.copy_btn)
val Fragment.other_download_btn: Button get() = requireView().findViewById(R.id.other_download_btn)
val Fragment.pro_download_btn: Button get() = requireView().findViewById(R.id.pro_download_btn)
/**
 * The loading, error and data layouts and retry_button use the same ids as the pay screen's state
 * views.
 */
val Fragment.loading_layout: LinearLayout get() = requireView().findViewById(R.id.loading_layout)
val Fragment.error_layout: LinearLayout get() = requireView().findViewById(R.id.error_layout)
val Fragment.data_layout: LinearLayout get() = requireView().findViewById(R.id.data_layout)
val Fragment.retry_button: Button get() = requireView().findViewById(R.id.retry_button)
