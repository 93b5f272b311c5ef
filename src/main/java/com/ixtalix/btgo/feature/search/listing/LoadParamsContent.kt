/*
 * Holds an optional page value and optional string extras for loading.
 */
package com.ixtalix.btgo.feature.search.listing

data class LoadParamsContent(val page: String? = null,
                             val extras: Map<String, String>? = null)
