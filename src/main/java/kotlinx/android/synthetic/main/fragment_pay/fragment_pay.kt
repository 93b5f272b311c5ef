// Stands in for the accessors that the kotlinx.android.synthetic compiler plugin generated for
// res/layout/fragment_pay.xml (the plugin is gone since Kotlin 1.8): the views PayFragment uses, by id.
package kotlinx.android.synthetic.main.fragment_pay

import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ixtalix.btgo.R
import com.leon.lib.settingview.LSettingItem

/**
 * Each accessor looks its view up again on every read through requireView().findViewById, so
 * nothing is cached. Reading one before the fragment's view is created, or after it is destroyed,
 * throws IllegalStateException.
 */
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
/**
 * The loading, error and data layouts are the states the pay screen switches between. PayTest
 * waits on error_layout's visibility and taps retry_button to load the packages again.
 */
val Fragment.loading_layout: LinearLayout get() = requireView().findViewById(R.id.loading_layout)
val Fragment.error_layout: LinearLayout get() = requireView().findViewById(R.id.error_layout)
val Fragment.retry_button: Button get() = requireView().findViewById(R.id.retry_button)
val Fragment.data_layout: LinearLayout get() = requireView().findViewById(R.id.data_layout)
val Fragment.epoxy_recyclerview: EpoxyRecyclerView get() = requireView().findViewById(R.id.epoxy_recyclerview)
/**
 * These are the two pay-type rows. PayTest reads the single CheckBox inside each row to see which
 * pay type is selected.
 */
val Fragment.pay_type_ali: LSettingItem get() = requireView().findViewById(R.id.pay_type_ali)
val Fragment.pay_type_wx: LSettingItem get() = requireView().findViewById(R.id.pay_type_wx)
val Fragment.pay_price_text: TextView get() = requireView().findViewById(R.id.pay_price_text)
val Fragment.pay_type_text: TextView get() = requireView().findViewById(R.id.pay_type_text)
val Fragment.pay_btn: AppCompatButton get() = requireView().findViewById(R.id.pay_btn)
