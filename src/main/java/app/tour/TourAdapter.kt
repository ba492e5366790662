/*
 * Supplies tour pages to a RecyclerView from the items list. Each TourItem's image, subtitle and
 * title resources are bound into a view holder. That holder wraps three child views that must be
 * present in the inflated page layout.
 */
package app.tour

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.impl.a0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardListBinding
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.profile.tour.TourItem
import util.DbUtil

class TourAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter never changes this list itself; getItemCount and onBindViewHolder read it by
     * position.
     */
    val items = ArrayList<TourItem>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as TourViewHolder).binding.apply {
            (image as ImageView).setImageResource(item.imageRes)
            subtitle.setText(item.subtitleRes)
            (title as TextView).setText(item.titleRes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = a0_2.a(parent, R.layout.pager_item_tour, parent, false)
        // Id of the view that is reported when a lookup fails
        var missingId = R.id.image
        val image = DbUtil.findChildViewById(R.id.image, view) as ImageView?
        if (image != null) {
            // Each lookup first advances missingId, so the exception names the first view not
            // found; if image is found but subtitle is null, it reports R.id.subtitle.
            missingId = R.id.subtitle
            val subtitle = DbUtil.findChildViewById(R.id.subtitle, view) as TextView?
            if (subtitle != null) {
                missingId = R.id.title
                val title = DbUtil.findChildViewById(R.id.title, view) as TextView?
                if (title != null) {
                    val binding = CardListBinding(view as ConstraintLayout, image, subtitle, title, 3)
                    return TourViewHolder(binding)
                }
            }
        }
        // Reached only when one of the three lookups returned null, since a full set returns
        // early.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
