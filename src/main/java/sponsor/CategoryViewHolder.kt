/*
 * Holds one sponsor category row whose inner recycler shows that category's sponsors as a grid.
 * The layout manager, spacing decoration and inner SponsorAdapter are attached once, when the
 * holder is created. SponsorCategoryAdapter then sets the span count and submits the sponsors on
 * each bind. Sponsor taps pass through SponsorClickForwarder and CategoryClickHandler to the outer
 * listener.
 */
package sponsor

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSponsorCategoryBinding
import com.mylaps.eventapp.emociontimerapp.R

class CategoryViewHolder(val binding: ItemSponsorCategoryBinding, clickHandler: CategoryClickHandler) :
  RecyclerView.ViewHolder(binding.root) {


  val layoutManager: GridLayoutManager =
    GridLayoutManager(binding.root.context, 2).also {
      val spacing = binding.root.resources
        .getDimensionPixelSize(R.dimen.spacing_general_small)

      val dividerItemDecoration = GridSpacingDecoration(this, spacing)
      binding.recycler.addItemDecoration(dividerItemDecoration)
      binding.recycler.layoutManager = it
    }

  val adapter = SponsorAdapter(SponsorClickForwarder(clickHandler)).also {
    binding.recycler.adapter = it
  }


}
