/*
 * RecyclerView adapter that shows SoundSetting rows. The list lives in an AsyncListDiffer, which
 * computes changes and reports them to this adapter through an AdapterListUpdateCallback;
 * submitState is how new lists arrive. onCreateViewHolder inflates each row and binds its three
 * child views by id. onBindViewHolder fills the icon, title and status from the differ's current
 * list and wires the row click. OnItemClickListener sends category rows and sound rows to separate
 * callbacks.
 */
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
import callbacks.ItemClickHandler
import databinding.ItemRowBinding
import diff.ItemDiffCallback
import find.my.phone.by.clapping.R
import app.sound.SoundSetting
import util.ItemClickListener
import androidx.viewbinding.ViewBindings
import app.resources.MusicResources
import find.my.phone.by.clapping.viewmodel.appstates.ContentChooseAppState
import find.my.phone.by.clapping.viewmodel.appstates.SettingsState

class ContentChooseAdapter(onItemClick: ItemClickHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Single source of the rows: item count and binding both read currentList, and the list
     * changes only through submitList.
     */
    val differ: AsyncListDiffer<SoundSetting>
    val onItemClick: Function1<*, *>

    init {
        val diffCallback = ItemDiffCallback()
        // The update callback dispatches the differ's insert, remove, move and change
        // notifications straight to this adapter.
        differ = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(diffCallback).build())
        this.onItemClick = onItemClick
    }

    override fun getItemCount(): Int {
        return this.differ.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ContentViewHolder
        val item = this.differ.currentList[position]
        val binding = viewHolder.binding
        val iconRes = item.iconRes
        // A null icon hides the icon view, so a recycled row never shows another item's icon.
        if (iconRes != null) {
            val intValue = iconRes.toInt()
            val iconImageView = binding.iconImageView
            iconImageView.visibility = View.VISIBLE
            binding.iconImageView.setImageResource(intValue)
        } else {
            binding.iconImageView.visibility = View.GONE
        }
        binding.itemNameTextView.text = item.name
        // The raw name is shown first and is replaced only when MusicResources has a title
        // resource for that name. Otherwise the raw name stays.
        MusicResources().titleResource(item.name)?.let(binding.itemNameTextView::setText)
        val statusRes = item.statusRes
        if (statusRes == null) {
            val statusImageView = binding.statusImageView
            statusImageView.visibility = View.GONE
        } else {
            val intValue: Int = statusRes
            val statusImageView = binding.statusImageView
            statusImageView.visibility = View.VISIBLE
            statusImageView.setImageResource(intValue)
        }
        // A new listener is bound on every bind with the item at this position, so a recycled row
        // always clicks through to the item it currently shows.
        val clickListener = ItemClickListener(1, viewHolder.onItemClick, item)
        binding.root.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_choose_music, parent, false)
        // missingId is set to each id just before it is looked up. If a lookup fails, the
        // exception below names the first view that was not found.
        var missingId = R.id.icon_image_view
        val iconImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_image_view)
        if (iconImageView != null) {
            missingId = R.id.item_name_text_view
            val itemNameTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.item_name_text_view)
            if (itemNameTextView != null) {
                missingId = R.id.status_image_view
                val statusImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.status_image_view)
                if (statusImageView != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val layout = view as ConstraintLayout
                    val binding = ItemRowBinding(layout, iconImageView, itemNameTextView, statusImageView, 1)
                    return ContentViewHolder(this, binding)
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    /**
     * The first list is shown at once; later lists show only after the background diff finishes,
     * so getItemCount can briefly lag.
     */
    fun submitState(state: ContentChooseAppState) {
        differ.submitList(state.list)
    }

    /** The rows carry their own lock and choice, so the settings state changes nothing here. */
    fun setSettingsState(state: SettingsState) {
    }

    /**
     * The screen's row callbacks: categories (MUSIC and PRANK_MUSIC, which open an inner list) go
     * to onCategoryClick, every other row to onSoundClick.
     */
    interface OnItemClickListener : ItemClickHandler {
        fun onSoundClick(sound: SoundSetting)

        fun onCategoryClick(category: SoundSetting)

        override fun invoke(item: SoundSetting) {
            if (item.key == "MUSIC" || item.key == "PRANK_MUSIC") onCategoryClick(item) else onSoundClick(item)
        }
    }
}
