package com.ixtalix.btgo.feature.base.paged_list

/**
 * Describes one page request: the page index and the number of items per page.
 */
data class PagedListParam(val pageIndex: Long, val pageSize: Int)
