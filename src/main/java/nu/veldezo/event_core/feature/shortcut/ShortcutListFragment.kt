/*
 * Lists the selected event's shortcuts and opens the detail bottom sheet when one is tapped.
 * ShortcutListViewModel supplies the list as LiveData. A null value shows the loader, and a
 * non-null value hides the loader and hands the list to ShortcutAdapter. A tap navigates to
 * shortcutDetailBottomSheetFragment with the shortcut's uniqueId in the arguments. Colours for the
 * loader, background, image and share button come from EventManager.
 */
package nu.veldezo.event_core.feature.shortcut

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentShortcutListBinding
import shortcut.ShortcutAdapter

@AndroidEntryPoint
class ShortcutListFragment : Hilt_ShortcutListFragment(R.layout.fragment_shortcut_list) {

    private val binding: FragmentShortcutListBinding by viewBinding(FragmentShortcutListBinding::bind)

    private val viewModel: ShortcutListViewModel by viewModels()
    private val navController by lazyNavController()

    /**
     * The adapter is only created in onViewCreated, so it must not be touched before the view
     * exists.
     */
    private lateinit var adapter: ShortcutAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so returning to this screen records another view.
        viewModel.tracker.trackShortcutsView()

        binding.back.setOnClickListener {
            navController.navigateUp()
        }

        binding.loader.indeterminateTintList = EventManager.primaryColorStateList
        binding.background.backgroundTintList = EventManager.secondaryColorStateList
        binding.faqImage.imageTintList = EventManager.secondaryColorStateList
        binding.shareButton.apply {
            iconTint = EventManager.buttonColorStateList
            setTextColor(EventManager.buttonColorStateList)
        }

        // Taps on a null item are ignored. The destination receives the shortcut's uniqueId under
        // the key "id".
        adapter = ShortcutAdapter(ShortcutAdapter.ItemClickHandler { _, shortcut ->
            if (shortcut != null) {
                findNavController().navigate(
                    R.id.shortcutDetailBottomSheetFragment,
                    bundleOf("id" to shortcut.uniqueId),
                )
            }
        })

        binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is false only at the top of the list, so the background
                // appears once the user scrolls down and hides again back at the top.
                binding.background.isVisible = recyclerView.canScrollVertically(-1)
            }
        })

        binding.recycler.adapter = adapter

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
            }
        }

        viewModel.shortcuts.observe(viewLifecycleOwner) { shortcuts ->
            if (shortcuts != null) {
                binding.loader.isVisible = false
                binding.recycler.isVisible = true

                adapter.submitList(shortcuts)

                adapter.notifyDataSetChanged()
            } else {
                binding.loader.isVisible = true
                binding.recycler.isVisible = false
            }
        }
    }
}
