/*
 * Lists selfie overlays by name in a horizontal picker and marks the selected one. Callers fill
 * overlays and notify the adapter themselves; each row's holder shares one
 * OverlaySelectionListener, which calls onSelected and updates selectedIndex.
 */
package app.selfie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemOverlayNameBinding as SpaceLayoutBinding
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.SelfieOverlay

class OverlayAdapter(val onSelected: (index: Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled from outside; after changing it the caller must notify the adapter.
     */
    val overlays = ArrayList<SelfieOverlay>()
    /**
     * Index of the highlighted row; with an empty list it points at no row.
     */
    var selectedIndex = 0

    override fun getItemCount(): Int = overlays.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        with(viewHolder as OverlayNameViewHolder) {
            val item = overlays[position]
            val isSelected = position == selectedIndex
            val isLast = position == overlays.lastIndex

            // Set the info
            val binding = binding
            binding.name.text = item.name
            // The selected name is fully opaque and the others fade to 40% opacity.
            binding.name.alpha = if (isSelected) 1f else 0.4f

            // With three overlays, row 0 shows spaceFirst and spaceEnd, row 1 only spaceEnd, and
            // row 2 only spaceLast, so the spacers pad both ends of the list.
            binding.spaceFirst.visibility = if (bindingAdapterPosition == 0) View.VISIBLE else View.GONE
            binding.spaceEnd.visibility = if (!isLast) View.VISIBLE else View.GONE
            binding.spaceLast.visibility = if (isLast) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder gets its own listener, and every listener calls back into this adapter.
        return OverlayNameViewHolder(
            SpaceLayoutBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_overlay_name, parent, false)
            ), OverlaySelectionListener(this)
        )
    }
}
