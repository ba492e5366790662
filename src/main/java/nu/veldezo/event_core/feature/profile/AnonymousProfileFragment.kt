/*
 * Shows the profile screen for a signed-out user. Its buttons lead to settings, login and account
 * creation through navigation actions, and a swipeable pager walks through every TourItem with a
 * dot indicator below it. The ViewModel is taken from the parent fragment, so both fragments share
 * one instance. A page-change callback keeps the indicator's selected dot in step with the pager.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentProfileAnonymousBinding
import app.event.EventManager
import nu.veldezo.event_core.feature.profile.tour.TourItem
import app.tour.TourAdapter
import app.ui.extensions.createPressedColorStateList
import app.extensions.NoOpAction
import viewbinding.viewBinding

@AndroidEntryPoint
class AnonymousProfileFragment : Hilt_AnonymousProfileFragment() {

    private val binding: FragmentProfileAnonymousBinding by viewBinding(FragmentProfileAnonymousBinding::bind, NoOpAction)
    /**
     * Scoped to the parent fragment, so this screen uses the same ProfileViewModel instance as its
     * parent; requireParentFragment throws if this fragment is not nested inside another one.
     */
    private val viewModel: ProfileViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.trackProfileView(false)

        binding.settings.setOnClickListener {
            findNavController().navigate(AnonymousProfileFragmentDirections.actionSettings())
        }
        binding.login.apply {
            setTextColor(EventManager.primaryColor.createPressedColorStateList())
            setOnClickListener { findNavController().navigate(AnonymousProfileFragmentDirections.actionLoginFragment()) }
        }
        binding.createAccountButton.setOnClickListener {
            findNavController().navigate(
                AnonymousProfileFragmentDirections.actionProfileToAccountType()
            )
        }
        // Fills the adapter with every TourItem constant in declaration order, then attaches it to
        // the pager.
        TourAdapter().apply {
            items.clear()
            items.addAll(TourItem.values().toList())
            notifyItemRangeChanged(0, items.size)
            binding.pager.adapter = this
        }
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        binding.pagerIndicator.setSelectedColor(EventManager.primaryColor)
        binding.pagerIndicator.setUnselectedColor(ContextCompat.getColor(requireContext(), R.color.color_on_background_40))
        // The dot count is read from the adapter attached above, so it equals the number of
        // TourItem values; it falls back to 0 if no adapter is set.
        binding.pagerIndicator.setCount(binding.pager.adapter?.itemCount ?: 0)
    }

    /**
     * Each page selection moves the indicator to the same index.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.pagerIndicator.setSelection(position)
        }
    }
}
