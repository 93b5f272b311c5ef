/*
 * Keeps the given Engine as a read-only property, with no other behaviour.
 */
package com.ixtalix.btgo.feature.search.parser

import com.ixtalix.btgo.feature.search.bean.Engine

class Zhima998(engine: Engine) {

    val engine: Engine

    init {
        this.engine = engine
    }
}
