package com.ixtalix.btgo.app

import com.ixtalix.btgo.startStandIn
import org.junit.After

/** A test of the app as started from its launcher: the stand-in runs (offering no newer version) for each test. */
abstract class AppTest {
    protected val server = startStandIn().also { it.setVersionCode(0) }

    @After
    fun stop() {
        AppFlow.closeAll()
        server.stop()
    }
}
