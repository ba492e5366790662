/*
 * Runs a profile setup flow as pages in a ViewPager2 that the user cannot swipe, with the current
 * page held in a ViewModel scoped to the setup navigation graph. Pager selections and the back
 * button both report through setPageNumber, and handlers observe pageNumberData and
 * permissionRequests. The adapter is built from the profile in the activity-wide MainViewModel.
 * The first profile seen is stored in the ViewModel, so later views built in the same setup get
 * the same pages.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import app.event.EventManager
import app.extensions.observeAndRemove
import viewbinding.viewBinding
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.databinding.FragmentProfileSetupBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import profile.setup.callbacks.PageSelectedHandler
import profile.setup.callbacks.SetupCompletedHandler

@AndroidEntryPoint
class ProfileSetupFragment : Hilt_ProfileSetupFragment(R.layout.fragment_profile_setup) {

    internal val binding by viewBinding(FragmentProfileSetupBinding::bind) {
        // Remove the page change callback
        it.pager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    // Scoped to the profile setup navigation graph
    private val profileSetupViewModel: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)
    internal val mainViewModel by activityViewModels<MainViewModel>()

    internal val navBackStackEntry by lazyNavController()

    lateinit var pagerAdapter: ProfileSetupAdapter

    /**
     * Copies every selected position into the graph-scoped ViewModel, so the page survives view
     * recreation.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            profileSetupViewModel.setPageNumber(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Disable navigate back
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Disable swipe input
        binding.pager.isUserInputEnabled = false

        // Add the page change callback
        with(binding.pager) {
            // Keeps up to three pages on each side of the current one attached.
            offscreenPageLimit = 3
            registerOnPageChangeCallback(pageChangeCallback)
        }

        // Setup indicator
        binding.pagerIndicator.selectedColor = EventManager.getPrimaryColor()
        binding.pagerIndicator.unselectedColor = ContextCompat.getColor(requireContext(), R.color.color_on_background_40)

        binding.back.setOnClickListener {
            // Steps back one page from the pager's position, for example from 2 to 1.
            profileSetupViewModel.setPageNumber(binding.pager.currentItem - 1)
        }
        binding.startNumberInfo.setOnClickListener {
            navBackStackEntry.navigate(R.id.action_profileSetupFragment_to_startNumberInfoBottomSheetFragment)
        }

        mainViewModel.profileLiveData.observeAndRemove(viewLifecycleOwner, ::onProfileUpdated)
        profileSetupViewModel.pageNumberData.observe(viewLifecycleOwner, PageSelectedHandler(this))
        profileSetupViewModel.permissionRequests.observe(viewLifecycleOwner, SetupCompletedHandler(this))
        // The page this destination was opened for: -1 is the page after the one shown.
        val page = arguments?.getInt("extra_page_number") ?: 0
        // A missing argument reads as 0 and leaves the stored page as it is; 3 sets page 3.
        if (page < 0) profileSetupViewModel.nextPage() else if (page > 0) profileSetupViewModel.setPageNumber(page)
    }

    /** The pages follow the profile as it is when the setup opens. */
    private fun onProfileUpdated(profile: Profile?) {
        // The pages are chosen once per setup: a page reopened further on keeps them.
        if (!profileSetupViewModel.pagesChosen) {
            profileSetupViewModel.pagesChosen = true
            profileSetupViewModel.pagesProfile = profile
        }
        // The adapter is rebuilt on each call but always from the stored pagesProfile, so the page
        // set stays fixed.
        pagerAdapter = ProfileSetupAdapter(this, profileSetupViewModel.pagesProfile)
        profileSetupViewModel.pageCount = pagerAdapter.itemCount
        binding.pager.adapter = pagerAdapter
        binding.pagerIndicator.count = pagerAdapter.itemCount
        // The page number can be set before any adapter exists, as in onViewCreated, so it is
        // applied again once pages are attached.
        profileSetupViewModel.pageNumberData.value?.let { PageSelectedHandler(this).invoke(it) }
    }
}
