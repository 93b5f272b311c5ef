// Stand-in for FragNav's FragNavController (com.ncapdevi:frag-nav), not the real library: written
// from this app's calls. One stack of fragments per tab, managed in the given FragmentManager.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ncapdevi.fragnav.tabhistory.CurrentTabStrategy
import com.ncapdevi.fragnav.tabhistory.NavigationStrategy
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy

class FragNavController(private val fragmentManager: FragmentManager, private val containerId: Int) {

    interface RootFragmentListener {
        val numberOfRootFragments: Int
        fun getRootFragment(index: Int): Fragment
    }

    interface TransactionListener {
        fun onTabTransaction(fragment: Fragment?, index: Int)
        fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
    }

    enum class TransactionType { PUSH, POP }

    var rootFragmentListener: RootFragmentListener? = null
    var transactionListener: TransactionListener? = null
    var fragNavLogger: FragNavLogger? = null
    /** Creates every tab's root at initialize instead of at its first switch. */
    var createEager = false
    /** [HIDE] hides covered fragments; [DETACH] detaches them. */
    var fragmentHideStrategy = DETACH
    var defaultTransactionOptions: FragNavTransactionOptions? = null
    var navigationStrategy: NavigationStrategy = CurrentTabStrategy

    private val stacks = mutableListOf<MutableList<Fragment>>()
    /** Tabs by last use, each once, current last. */
    private val history = mutableListOf<Int>()
    private var tagCount = 0

    var currentStackIndex = -1
        private set
    val currentStack: List<Fragment>? get() = stacks.getOrNull(currentStackIndex)
    val currentFrag: Fragment? get() = currentStack?.lastOrNull()
    val isRootFragment: Boolean get() = (currentStack?.size ?: 0) <= 1

    fun initialize(index: Int, savedInstanceState: Bundle?) {
        val roots = checkNotNull(rootFragmentListener) { "rootFragmentListener must be set first" }
        if (savedInstanceState == null || !restore(savedInstanceState)) {
            stacks.clear()
            repeat(roots.numberOfRootFragments) { stacks += mutableListOf<Fragment>() }
            require(index in stacks.indices) { "No tab $index" }
            currentStackIndex = index
            history.clear()
            history += index
            val ft = fragmentManager.beginTransaction()
            for (i in stacks.indices) if (createEager || i == index) {
                val root = roots.getRootFragment(i)
                stacks[i] += root
                ft.add(containerId, root, newTag(i))
                if (i != index) cover(ft, root)
            }
            run(ft)
        }
        transactionListener?.onTabTransaction(currentFrag, currentStackIndex)
    }

    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions? = null) {
        // An unknown tab throws IllegalArgumentException in this stub, where FragNav throws
        // IndexOutOfBoundsException.
        require(index in stacks.indices) { "No tab $index" }
        if (index == currentStackIndex) return
        val ft = begin(transactionOptions, pop = false)
        currentFrag?.let { cover(ft, it) }
        currentStackIndex = index
        val stack = stacks[index]
        if (stack.isEmpty()) {
            stack += rootFragmentListener!!.getRootFragment(index)
            ft.add(containerId, stack[0], newTag(index))
        } else {
            uncover(ft, stack.last())
        }
        run(ft)
        history.remove(index)
        history += index
        transactionListener?.onTabTransaction(currentFrag, index)
    }

    fun pushFragment(fragment: Fragment?, transactionOptions: FragNavTransactionOptions? = null) {
        val stack = stacks.getOrNull(currentStackIndex)
        if (fragment == null || stack == null) return
        val ft = begin(transactionOptions, pop = false)
        transactionOptions?.sharedElements?.takeIf { it.isNotEmpty() }?.let { shared ->
            ft.setReorderingAllowed(true)
            shared.forEach { ft.addSharedElement(it.first, it.second) }
        }
        stack.lastOrNull()?.let { cover(ft, it) }
        ft.add(containerId, fragment, newTag(currentStackIndex))
        stack += fragment
        run(ft)
        transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    /** Pops the top fragment; at a tab root follows [navigationStrategy]. False when nothing happened. */
    fun popFragment(transactionOptions: FragNavTransactionOptions? = null) = popFragments(1, transactionOptions)

    fun popFragments(popDepth: Int, transactionOptions: FragNavTransactionOptions? = null): Boolean {
        require(popDepth >= 1) { "popDepth must be at least 1" }
        val stack = stacks.getOrNull(currentStackIndex) ?: return false
        if (stack.size <= 1) {
            // UniqueTabHistoryStrategy: back to the tab used before this one, through its controller.
            val strategy = navigationStrategy as? UniqueTabHistoryStrategy ?: return false
            if (history.size < 2) return false
            history.removeAt(history.lastIndex)
            strategy.fragNavSwitchController.switchTab(history.last(), transactionOptions)
            return true
        }
        val ft = begin(transactionOptions, pop = true)
        repeat(minOf(popDepth, stack.size - 1)) { ft.remove(stack.removeAt(stack.lastIndex)) }
        uncover(ft, stack.last())
        run(ft)
        transactionListener?.onFragmentTransaction(currentFrag, TransactionType.POP)
        return true
    }

    /** Pops the current tab back to its root. */
    fun clearStack(transactionOptions: FragNavTransactionOptions? = null) {
        val size = currentStack?.size ?: return
        if (size > 1) popFragments(size - 1, transactionOptions)
    }

    fun onSaveInstanceState(outState: Bundle?) {
        outState ?: return
        outState.putInt(KEY_TAB, currentStackIndex)
        outState.putInt(KEY_TAGS, tagCount)
        outState.putIntegerArrayList(KEY_HISTORY, ArrayList(history))
        outState.putInt(KEY_SIZE, stacks.size)
        stacks.forEachIndexed { i, s -> outState.putStringArrayList(KEY_STACK + i, ArrayList(s.map { it.tag })) }
    }

    /** Finds the saved stacks' fragments, which the FragmentManager restored, by tag. */
    private fun restore(b: Bundle): Boolean {
        val size = b.getInt(KEY_SIZE)
        val tab = b.getInt(KEY_TAB, -1)
        if (tab !in 0 until size) return false
        val restored = (0 until size).map { i ->
            (b.getStringArrayList(KEY_STACK + i) ?: return false).map { tag ->
                fragmentManager.findFragmentByTag(tag) ?: return false.also {
                    fragNavLogger?.error("Fragment $tag was not restored", IllegalStateException(tag))
                }
            }.toMutableList()
        }
        stacks.clear()
        stacks += restored
        history.clear()
        history += b.getIntegerArrayList(KEY_HISTORY) ?: listOf(tab)
        currentStackIndex = tab
        tagCount = b.getInt(KEY_TAGS)
        return true
    }

    private fun newTag(tab: Int) = "fragnav_${tab}_${tagCount++}"

    /** A transaction with the options' animations; unset ones come from [defaultTransactionOptions]. */
    private fun begin(o: FragNavTransactionOptions?, pop: Boolean): FragmentTransaction {
        val d = defaultTransactionOptions
        val enter = (if (pop) o?.popEnterAnimation ?: d?.popEnterAnimation else o?.enterAnimation ?: d?.enterAnimation) ?: 0
        val exit = (if (pop) o?.popExitAnimation ?: d?.popExitAnimation else o?.exitAnimation ?: d?.exitAnimation) ?: 0
        val ft = fragmentManager.beginTransaction()
        if (enter != 0 || exit != 0) ft.setCustomAnimations(enter, exit)
        return ft
    }

    private fun cover(ft: FragmentTransaction, f: Fragment) {
        if (fragmentHideStrategy == HIDE) ft.hide(f) else ft.detach(f)
    }

    private fun uncover(ft: FragmentTransaction, f: Fragment) {
        if (fragmentHideStrategy == HIDE) ft.show(f) else ft.attach(f)
    }

    /** Runs the transaction now, or, when called while the FragmentManager runs one, right after it. */
    private fun run(ft: FragmentTransaction) {
        try {
            ft.commitNowAllowingStateLoss()
        } catch (e: IllegalStateException) {
            ft.commitAllowingStateLoss()
        }
    }

    companion object {
        const val TAB1 = 0
        const val TAB2 = 1
        const val DETACH = 0
        const val HIDE = 1
        private const val KEY_TAB = "fragnav.tab"
        private const val KEY_TAGS = "fragnav.tags"
        private const val KEY_HISTORY = "fragnav.history"
        private const val KEY_SIZE = "fragnav.size"
        private const val KEY_STACK = "fragnav.stack."
    }
}
