/*
 * Bundles an Engine, a nullable doc and a keyword that defaults to null.
 */
package com.ixtalix.btgo.network.param

import com.ixtalix.btgo.feature.search.bean.Engine

data class ListParseParam (
    val engine: Engine,
    val doc: String?,
    val keyword: String? = null
)
