/*
 * Lists sponsor categories, binding each into a CategoryViewHolder with its title, its HTML
 * description and a nested grid of its sponsors. Categories are diffed by id, and sponsor taps
 * from any nested grid reach listener.
 */
package sponsor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSponsorCategoryBinding
import app.ui.extensions.setHtmlText
import nu.veldezo.event_core.data.model.Sponsor
import nu.veldezo.event_core.data.model.SponsorCategory

class SponsorCategoryAdapter(val listener: (Sponsor) -> Unit) :
  ListAdapter<SponsorCategory, RecyclerView.ViewHolder>(SponsorCategoryDiffCallback()) {

  class SponsorCategoryDiffCallback : DiffUtil.ItemCallback<SponsorCategory>() {
    override fun areItemsTheSame(
      oldItem: SponsorCategory,
      newItem: SponsorCategory
    ) = oldItem.id == newItem.id

    override fun areContentsTheSame(
      oldItem: SponsorCategory,
      newItem: SponsorCategory
    ) = oldItem == newItem
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val clickHandler = CategoryClickHandler(this)

    val binding = ItemSponsorCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return CategoryViewHolder(binding, clickHandler)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val campaign = getItem(position)
    val sponsors = campaign.sponsors

    (holder as CategoryViewHolder).apply {
      // Fill children by singular or dual column
      layoutManager.spanCount = if (sponsors.count() > 1) 2 else 1

      with(binding.title) {
        val title = campaign.title
        // The title is hidden when it is null or empty, so the row shows no blank header.
        visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        text = title
      }

      // The sponsors go to the holder's own SponsorAdapter, which diffs them against whatever the
      // recycled holder showed before.
      adapter.submitList(sponsors)

      with(binding.description) {
        val description = campaign.description
        visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // For a null description the old text stays in the recycled view while it is hidden; an
        // empty description is still passed to setHtmlText.
        description?.let { setHtmlText(it) }
      }
    }
  }

}
