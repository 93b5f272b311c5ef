package com.ixtalix.btgo

import stubs.server.StubServer

/** Starts the stand-in server and points the app's settings at it. */
fun startStandIn(): StubServer = StubServer.start(0).also {
    System.setProperty("btgo.api.url", it.baseUrl())
    System.setProperty("btgo.douban.url", it.doubanUrl())
}
