/*
 * Shows sponsor images as a diffed list and loads each image with Coil. Taps go to
 * SponsorClickHandler, which looks up the sponsor by position and calls listener.
 */
package sponsor

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import databinding.ItemSponsorBinding
import nu.veldezo.event_core.data.model.Sponsor

class SponsorAdapter(val listener: (Sponsor) -> Unit) :
  ListAdapter<Sponsor, RecyclerView.ViewHolder>(SponsorDiffCallback()) {

  private class SponsorDiffCallback : DiffUtil.ItemCallback<Sponsor>() {
    /**
     * Sponsors are matched by image, so two sponsors with the same image count as one item in the
     * diff.
     */
    override fun areItemsTheSame(oldItem: Sponsor, newItem: Sponsor) =
      oldItem.image == newItem.image
    override fun areContentsTheSame(oldItem: Sponsor, newItem: Sponsor) = oldItem == newItem
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val clickHandler = SponsorClickHandler(this)

    val binding = ItemSponsorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return SponsorViewHolder(binding, clickHandler)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = getItem(position)
    (holder as SponsorViewHolder).binding.image.run {
      // Clears the recycled view's previous image so it isn't shown while the new request loads.
      setImageDrawable(null)

      val loader = context.imageLoader
      val request = ImageRequest.Builder(context)
        .data(item.image)
        .target(this)
        .build()
      loader.enqueue(request)
    }
  }
}
