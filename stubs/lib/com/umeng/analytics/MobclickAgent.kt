// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), not the real SDK: written
// from this app's calls. The analytics service is outside this build, so events are kept in memory.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    class Event(val id: String, val attributes: Map<String, String>)

    private val recorded = mutableListOf<Event>()

    /** The events sent so far, oldest first. */
    val events: List<Event> get() = synchronized(recorded) { recorded.toList() }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onEvent(context: Context, eventId: String, map: Map<String, String>) {
        synchronized(recorded) { recorded += Event(eventId, map.toMap()) }
    }

    /** Forgets the recorded events. */
    @JvmStatic
    fun clear() = synchronized(recorded) { recorded.clear() }
}
