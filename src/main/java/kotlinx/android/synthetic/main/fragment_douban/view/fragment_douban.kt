// Stands in for the accessors that the kotlinx.android.synthetic compiler plugin generated for
// res/layout/fragment_douban.xml (the plugin is gone since Kotlin 1.8): the views DoubanFragment uses, by id.
package kotlinx.android.synthetic.main.fragment_douban.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.ixtalix.btgo.R

val View.epoxy_recyclerview: EpoxyRecyclerView get() = findViewById(R.id.epoxy_recyclerview)
val View.loading_layout: LinearLayout get() = findViewById(R.id.loading_layout)
val View.error_layout: LinearLayout get() = findViewById(R.id.error_layout)
val View.data_layout: LinearLayout get() = findViewById(R.id.data_layout)
val View.retry_button: Button get() = findViewById(R.id.retry_button)
