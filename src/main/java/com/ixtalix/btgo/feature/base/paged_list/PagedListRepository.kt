/*
 * Fixes the page size for paged requests at 20 items per page.
 */
package com.ixtalix.btgo.feature.base.paged_list

private const val PAGE_SIZE = 20
