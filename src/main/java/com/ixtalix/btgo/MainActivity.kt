/*
 * Hosts the app's two-tab shell. A bottom navigation bar drives a FragNavController that keeps a
 * separate fragment stack for each tab, with Home on the first tab and Profile on the second.
 * Fragments use the FragmentNavigation interface to ask this activity to push new screens or to
 * reach the controller. Transaction callbacks hide the bottom bar on any screen other than the two
 * tab roots, and a soft-keyboard listener toggles the bar only while a root is showing. A back
 * press goes first to a current fragment that implements IOnBackPressed, then pops the stack, and
 * on an empty stack needs two presses within two seconds to end the process.
 */
package com.ixtalix.btgo

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavLogger
import com.ncapdevi.fragnav.FragNavSwitchController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy
import com.ixtalix.btgo.feature.auth.forgot.email.ForgotPasswordByEmailFragment
import com.ixtalix.btgo.feature.auth.login.LoginFragment
import com.ixtalix.btgo.feature.auth.register.email.RegisterByEmailFragment
import com.ixtalix.btgo.feature.base.BaseActivity
import com.ixtalix.btgo.feature.base.fragment.BaseNavFragment
import com.ixtalix.btgo.feature.home.HomeFragment
import com.ixtalix.btgo.feature.profile.ProfileFragment
import com.ixtalix.btgo.repository.SessionManager
import com.ixtalix.btgo.ui.layout.AndroidBug5497Workaround
import com.ixtalix.btgo.ui.nav.IOnBackPressed
import com.ixtalix.btgo.util.StatusBarUtils
import es.dmoral.toasty.Toasty
import java.io.File
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class MainActivity : BaseActivity(), BaseNavFragment.FragmentNavigation, FragNavController.TransactionListener,
        FragNavController.RootFragmentListener {

    /**
     * Tells the controller how many tabs to build through getRootFragment, so it must match the
     * cases handled there and in both bottom-bar listeners.
     */
    override val numberOfRootFragments: Int = 2
    private val mainViewModel: MainViewModel by viewModel()
    val sessionManager: SessionManager by inject()

    /**
     * Created when the activity is constructed, before onCreate, with only the fragment manager
     * and container id. It holds no fragments until initialize runs in setupBottomNavigationBar.
     */
    private val fragNavController: FragNavController = FragNavController(
            supportFragmentManager,
            R.id.container
    )

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestFeature must run before setContentView, so the window is set up before the
        // layout. These flags let content draw under a transparent status bar with dark icons.
        // Below API 23 light status icons are unsupported, so the bar is painted black instead.
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            if (Build.VERSION.SDK_INT < 23) {
                statusBarColor = ContextCompat.getColor(this@MainActivity, R.color.color_black)
            }
        }
        setContentView(R.layout.activity_main)
        // Sizes the placeholder view to the status bar height, so content laid out fullscreen
        // starts below the bar.
        findViewById<View>(R.id.status_bar_bg_view).layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.statusbarHeight(this))
        AndroidBug5497Workaround.assistActivity(this)
        setupBottomNavigationBar(savedInstanceState)
        initObservers()
        // Non-empty shared text from the launching intent is handed to the view model as a link.
        // Null or empty text is ignored.
        intent?.getStringExtra(Intent.EXTRA_TEXT)?.let { text ->
            if (text.isNotEmpty()) mainViewModel.intentLinkLiveData.value = text
        }
    }

    override fun finish() {
        super.finish()
        // Passing zero for both animations turns off the window transition when the activity
        // closes.
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        // Also turns off the transition when the activity comes back to the foreground.
        overridePendingTransition(0, 0)
    }

    private fun setupBottomNavigationBar(savedInstanceState: Bundle?) {
        val bottomNavigationView: BottomNavigationView = findViewById(R.id.bottom_nav)
        val menu = bottomNavigationView.menu
        menu.findItem(R.id.navigation_home).icon = IconicsDrawable(this)
                .icon(CommunityMaterial.Icon2.cmd_home)
        menu.findItem(R.id.navigation_profile).icon = IconicsDrawable(this)
                .icon(CommunityMaterial.Icon.cmd_account)

        // Listeners and options are assigned before initialize, so the first root transaction
        // already reports to this activity and uses these settings.
        fragNavController.transactionListener = this
        fragNavController.rootFragmentListener = this
        // Builds both root fragments at initialization instead of on the first switch to each tab.
        fragNavController.createEager = true
        fragNavController.fragNavLogger = object : FragNavLogger {
            override fun error(message: String, throwable: Throwable) {
                Timber.e(throwable)
            }
        }
        fragNavController.defaultTransactionOptions = FragNavTransactionOptions.newBuilder()
                .customAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                .build()
        fragNavController.fragmentHideStrategy = 1
        // When the unique tab history strategy moves back across tabs, it calls switchTab here.
        // Selecting the matching menu item then fires the selected listener below, which switches
        // the controller's tab.
        fragNavController.navigationStrategy = UniqueTabHistoryStrategy(object : FragNavSwitchController {
            override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                when (index) {
                    FragNavController.TAB1 -> bottomNavigationView.selectedItemId = R.id.navigation_home
                    FragNavController.TAB2 -> bottomNavigationView.selectedItemId = R.id.navigation_profile
                }
            }
        })
        // Passing the saved bundle restores the tab stacks after recreation. The home item is
        // selected explicitly only on a fresh start.
        fragNavController.initialize(FragNavController.TAB1, savedInstanceState)
        if (savedInstanceState == null) {
            bottomNavigationView.selectedItemId = R.id.navigation_home
        }
        bottomNavigationView.setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.navigation_home -> fragNavController.switchTab(FragNavController.TAB1)
                R.id.navigation_profile -> fragNavController.switchTab(FragNavController.TAB2)
            }
            // Returning true lets the bar mark the tapped item as selected.
            true
        }

        bottomNavigationView.setOnNavigationItemReselectedListener {
            // Tapping the tab that is already selected clears its stack back to the root fragment.
            fragNavController.clearStack()
        }
    }

    /**
     * Set while a non-root fragment is shown, so the keyboard listener leaves the bottom bar
     * hidden.
     */
    private var disableKeyboardControllBottomNav = false
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Zero means no press
     * yet.
     */
    private var exitTime = 0L
    override fun onBackPressed() {
        (fragNavController.currentFrag as? IOnBackPressed)?.run {
            if (!onBackPressed()) super.onBackPressed()
        } ?: run {
            if (!fragNavController.popFragment()) {
                val currentTime = System.currentTimeMillis()
                // Example: a press at 10000 stores exitTime. A second press at 11500 comes 1500 ms
                // later, under 2000, so the process ends. A second press at 12500 instead shows
                // the toast again and resets exitTime.
                if (currentTime - exitTime < 2000) {
                    android.os.Process.killProcess(android.os.Process.myPid())
                    System.exit(0)
                } else {
                    Toasty.info(this, "再按一次退出").show()
                    exitTime = currentTime
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        fragNavController.onSaveInstanceState(outState)
    }

    override fun pushFragment(
            fragment: Fragment,
            sharedElementList: List<Pair<View, String>>?
    ) {
        // Each shared element pair is added to the transaction. The three auth screens get enter
        // and exit animation 0 instead of the default fade.
        val fragNavTransactionOptionsBuilder = FragNavTransactionOptions.newBuilder()
        sharedElementList?.forEach {
            fragNavTransactionOptionsBuilder.addSharedElement(it)
        }
        if (fragment is LoginFragment || fragment is RegisterByEmailFragment || fragment is ForgotPasswordByEmailFragment) {
            with(fragNavTransactionOptionsBuilder) {
                setEnterAnimation(0)
                setExitAnimation(0)
            }
        }
        fragNavController.pushFragment(fragment, fragNavTransactionOptionsBuilder.build())
    }

    override fun fragNavController(): FragNavController {
        return fragNavController
    }

    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        // The up arrow shows only when the current tab is below its root.
        supportActionBar?.setDisplayHomeAsUpEnabled(!fragNavController.isRootFragment)
    }

    override fun onFragmentTransaction(fragment: Fragment?, transactionType: FragNavController.TransactionType) {
        supportActionBar?.setDisplayHomeAsUpEnabled(!fragNavController.isRootFragment)
        // Only the two root fragment types keep the bottom bar visible and let the keyboard toggle
        // it. Every other screen hides the bar and blocks the keyboard listener.
        if (fragment is HomeFragment || fragment is ProfileFragment) {
            disableKeyboardControllBottomNav = false
            findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.VISIBLE
        } else {
            disableKeyboardControllBottomNav = true
            findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
        }
    }

    override fun getRootFragment(index: Int): Fragment {
        // Any index other than the two tabs throws. This matches numberOfRootFragments being 2.
        return when (index) {
            FragNavController.TAB1 -> HomeFragment.newInstance(0)
            FragNavController.TAB2 -> ProfileFragment.newInstance(0)
            else -> throw IllegalStateException("Need to send an index that we know")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow pops the current tab's stack. Every menu item is reported as
                // handled.
                fragNavController.popFragment()
            }
        }

        return true
    }

    /**
     * 初始化观察者
     */
    private fun initObservers() {
        mainViewModel.userInfoResourceEventLiveData.observe(this, Observer {
        })
        // Reloads user info each time the application-wide trigger emits while this activity's
        // lifecycle is active.
        BtgoApplication.INSTANCE.refreshUserTrigger.observe(this, Observer {
            mainViewModel.userInfo()
        })
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (!disableKeyboardControllBottomNav) {
                // A positive height means the soft keyboard is open, so the bar is hidden and does
                // not ride above the keyboard. A height of zero brings it back.
                if (height > 0) {
                    findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
                } else {
                    findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        /**
         * Returns a folder named after the app inside the first external media directory, creating
         * it if needed. It falls back to the internal filesDir when there is no media directory or
         * the folder does not exist after mkdirs.
         */
        fun getOutputDirectory(context: Context): File {
            val appContext = context.applicationContext
            val mediaDir = context.externalMediaDirs.firstOrNull()?.let {
                File(it, appContext.resources.getString(R.string.app_name)).apply { mkdirs() }
            }
            return if (mediaDir != null && mediaDir.exists()) mediaDir else appContext.filesDir
        }
    }
}
