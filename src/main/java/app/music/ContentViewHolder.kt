/*
 * Reads the adapter's click callback once, at construction, and keeps that reference for the row's
 * lifetime.
 */
package app.music

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemRowBinding

/**
 * A row of the sound list; it keeps its binding and the adapter's click callback.
 */
class ContentViewHolder(adapter: ContentChooseAdapter, val binding: ItemRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    val onItemClick: Function1<*, *> = adapter.onItemClick
}
