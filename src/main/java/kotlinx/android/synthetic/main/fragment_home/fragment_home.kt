// Stands in for the accessors that the kotlinx.android.synthetic compiler plugin generated for
// res/layout/fragment_home.xml (the plugin is gone since Kotlin 1.8): the views HomeFragment uses, by id.
package kotlinx.android.synthetic.main.fragment_home

import android.widget.Button
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ixtalix.btgo.R

val Fragment.search_view: SearchView get() = requireView().findViewById(R.id.search_view)
val Fragment.search_btn: Button get() = requireView().findViewById(R.id.search_btn)
val Fragment.tab_layout: TabLayout get() = requireView().findViewById(R.id.tab_layout)
val Fragment.viewpager: ViewPager get() = requireView().findViewById(R.id.viewpager)
