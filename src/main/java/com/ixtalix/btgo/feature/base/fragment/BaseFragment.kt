package com.ixtalix.btgo.feature.base.fragment

/**
 * Group ids and the namespace are shared across fragments and must stay unique.
 */
const val GROUP_ID_DOWNLOAD_LIST = 369
const val GROUP_ID_AD_LIST = 370
const val FETCH_NAMESPACE = "FETCH_NAMESPACE"
