package app.music

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n0_2
import callbacks.ItemClickHandler
import databinding.ItemRowBinding
import diff.ItemDiffCallback
import find.my.phone.by.clapping.R
import model.SoundSetting
import util.ItemClickListener
import views.ViewFinder

/**
 * Binds SoundSetting rows; the list is held and diffed by an AsyncListDiffer.
 */
class ContentChooseAdapter(onItemClick: ItemClickHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val differ: AsyncListDiffer<SoundSetting>
    val onItemClick: Function1<*, *>

    init {
        val diffCallback = ItemDiffCallback()
        val listener = n0_2(this)
        // AdapterListUpdateCallback turns diff results into item insert, remove, move and change
        // notifications on this adapter.
        differ = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(diffCallback).build())
        differ.d.add(listener)
        this.onItemClick = onItemClick
    }

    override fun getItemCount(): Int {
        return this.differ.f.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder
        val item = this.differ.f[position] as SoundSetting
        val binding = viewHolder.binding
        val iconRes = item.iconRes
        // A null icon leaves the icon view's visibility as it is.
        if (iconRes != null) {
            val intValue = iconRes.toInt()
            val iconImageView = binding.iconImageView
            iconImageView.visibility = View.VISIBLE
            binding.iconImageView.setImageResource(intValue)
        }
        binding.itemNameTextView.text = item.name
        val statusRes = item.statusRes
        // Hidden rather than left alone, so a recycled row never shows another item's status.
        if (statusRes == null) {
            val statusImageView = binding.statusImageView as ImageView
            statusImageView.visibility = View.GONE
        } else {
            val intValue: Int = statusRes
            val statusImageView = binding.statusImageView as ImageView
            statusImageView.visibility = View.VISIBLE
            statusImageView.setImageResource(intValue)
        }
        // Rebuilt on every bind so a click reports the item now bound, not one from an earlier
        // bind of this holder.
        val clickListener = ItemClickListener(1, viewHolder.onItemClick, item)
        binding.root.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_choose_music, parent, false)
        // Tracks the id being looked up, so the error below names the first missing view.
        var missingId = R.id.icon_image_view
        val iconImageView = ViewFinder.find(R.id.icon_image_view, view) as ImageView?
        if (iconImageView != null) {
            missingId = R.id.item_name_text_view
            val itemNameTextView = ViewFinder.find(R.id.item_name_text_view, view) as AppCompatTextView?
            if (itemNameTextView != null) {
                missingId = R.id.status_image_view
                val statusImageView = ViewFinder.find(R.id.status_image_view, view) as ImageView?
                if (statusImageView != null) {
                    // The inflated root must be a ConstraintLayout, otherwise this cast throws.
                    val layout = view as ConstraintLayout
                    val binding = ItemRowBinding(layout, iconImageView, itemNameTextView, statusImageView, 1)
                    return ContentViewHolder(this, binding)
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        // A layout missing any of the three views fails here instead of at bind time.
        throw NullPointerException(message)
    }
}
