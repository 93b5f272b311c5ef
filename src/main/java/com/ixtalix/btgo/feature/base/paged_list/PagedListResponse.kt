/*
 * Declares a response type that exposes its results as a list of ScoredEntry.
 */
package com.ixtalix.btgo.feature.base.paged_list

import com.ixtalix.diary1.feature.base.paged_list.ScoredEntry

interface PagedListResponse {
    fun pagedList(): List<ScoredEntry>
}
