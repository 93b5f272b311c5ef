/*
 * Bundles an Engine with a nullable doc string as one immutable value.
 */
package com.ixtalix.btgo.network.param

import com.ixtalix.btgo.feature.search.bean.Engine

data class DetailParseParam (
    val engine: Engine,
    val doc: String?
)
