package com.ixtalix.btgo.feature.base.paged_list

/**
 * Contract for list items: a stable id, a timestamp and a content-equality check.
 */
interface PagedListItem {
    fun pagedListItemId(): Long
    fun pagedListItemTimestamp(): Long
    fun arePagedListItemContentsTheSame(pagedListItem: PagedListItem): Boolean
}
