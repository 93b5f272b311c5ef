// Stand-in for FragNav's tab-history strategies (com.ncapdevi.fragnav.tabhistory), not the real
// library: written from this app's calls.
package com.ncapdevi.fragnav.tabhistory

import com.ncapdevi.fragnav.FragNavSwitchController

/** What popping at a tab's root does. */
sealed class NavigationStrategy

/** Back at a tab root does nothing (popFragment returns false). */
object CurrentTabStrategy : NavigationStrategy()

/**
 * Back at a tab root returns to the previously used tab (each tab kept once in the history, most
 * recent last) through [fragNavSwitchController]; popFragment returns false once no tab is left.
 */
class UniqueTabHistoryStrategy(val fragNavSwitchController: FragNavSwitchController) : NavigationStrategy()
