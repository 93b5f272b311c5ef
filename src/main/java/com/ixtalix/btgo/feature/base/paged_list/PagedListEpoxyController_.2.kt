/*
 * Supplies a DiffUtil item callback for paged list items: two items are the same when their
 * pagedListItemId values match, and their contents match when the item's own comparison says so.
 */
package com.ixtalix.btgo.feature.base.paged_list

import androidx.recyclerview.widget.DiffUtil

private val itemDiffCallback = object : DiffUtil.ItemCallback<PagedListItem>() {
    override fun areItemsTheSame(oldItem: PagedListItem, newItem: PagedListItem): Boolean {
        return oldItem.pagedListItemId() == newItem.pagedListItemId()
    }

    override fun areContentsTheSame(
        oldItem: PagedListItem,
        newItem: PagedListItem
    ): Boolean {
        return oldItem.arePagedListItemContentsTheSame(newItem)
    }
}
