// Stands in for the accessors that the kotlinx.android.synthetic compiler plugin generated for
// res/layout/fragment_search_container.xml (the plugin is gone since Kotlin 1.8): the views SearchContainerFragment uses, by id.
package kotlinx.android.synthetic.main.fragment_search_container

import android.widget.Button
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ixtalix.btgo.R
import me.relex.circleindicator.CircleIndicator3

val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.search_view: SearchView get() = requireView().findViewById(R.id.search_view)
val Fragment.search_btn: Button get() = requireView().findViewById(R.id.search_btn)
val Fragment.indicator: CircleIndicator3 get() = requireView().findViewById(R.id.indicator)
val Fragment.viewpager: ViewPager2 get() = requireView().findViewById(R.id.viewpager)
