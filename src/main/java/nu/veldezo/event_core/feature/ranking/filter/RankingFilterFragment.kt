/*
 * Shows the ranking filter screen. It builds a fixed set of four filter definitions (sport,
 * gender, age range, favourites toggle) from enums and string resources and hands them to
 * RankingFilterViewModel. It then renders the view model's optionItems in a RecyclerView. The
 * event id from the navigation arguments reaches the view model in onCreate, before any view
 * exists. Item events and scrolling are routed back to this fragment through FilterItemListener
 * and RankingFilterScrollListener, and the reset button's style shows whether any option is
 * selected.
 */
package nu.veldezo.event_core.feature.ranking.filter

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentRankingFilterBinding
import app.event.EventManager
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.FilterType
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TextOption
import nu.veldezo.shared.data.model.Gender
import rankingfilter.FilterItemListener
import rankingfilter.RankingFilterAdapter
import rankingfilter.RankingFilterFragmentArgs
import rankingfilter.RankingFilterScrollListener
import app.extensions.NoOpAction
import app.extensions.viewBinding

@AndroidEntryPoint
class RankingFilterFragment : Hilt_RankingFilterFragment(R.layout.fragment_ranking_filter) {

    private val binding by viewBinding(FragmentRankingFilterBinding::bind, NoOpAction)
    val viewModel: RankingFilterViewModel by viewModels()
    private lateinit var adapter: RankingFilterAdapter

    private val navArgs by navArgs<RankingFilterFragmentArgs>()
    private val navController by lazyNavController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Done in onCreate, so it runs once per fragment instance and not again each time the view
        // is recreated from the back stack.
        viewModel.selectedEventId.value = navArgs.eventId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tracked on every view creation, so coming back to this screen counts as another view.
        viewModel.analytics.tracker.track(
            AnalyticsEvent("ranking_filters_view", AnalyticsParams.Screen(null, 3))
        )

        with(binding) {
            back.setOnClickListener { navController.popBackStack() }
            loader.indeterminateTintList = EventManager.getPrimaryColorStateList()
            // Confirm only leaves the screen; nothing here acts on the selections.
            buttonConfirm.setOnClickListener { navController.popBackStack() }
            reset.setOnClickListener { viewModel.clearAllFilters() }
        }

        // The adapter must exist before optionItems is observed below, because that observer calls
        // submitList on it.
        adapter = RankingFilterAdapter(FilterItemListener(this))

        binding.recycler.addOnScrollListener(RankingFilterScrollListener(this))
        binding.recycler.adapter = adapter

        // Every sport except UNKNOWN becomes a picker entry, keyed by the sport's key and labelled
        // with its translated name.
        val textPickerItems = Sport.values()
            .filter { it != Sport.UNKNOWN }
            .map { TextOption(key = it.key, value = requireContext().getString(it.nameRes)) }

        val genderItems = listOf(Gender.MALE, Gender.FEMALE).map {
            TextOption(
                key = it.key,
                value = requireContext().getString(it.translatedName)
            )
        }

        // Positions 0 to 3 follow the array order, and the age slider spans 7.0 to 110.0.
        val options = arrayOf(
            FilterOption(
                key = "sport_type",
                name = requireContext().getString(R.string.ranking_filter_title_sport),
                placeholder = requireContext().getString(R.string.ranking_filter_placeholder_select_sport),
                type = FilterType.TEXT_PICKER,
                options = textPickerItems,
                position = 0
            ),
            FilterOption(
                key = "gender",
                name = requireContext().getString(R.string.ranking_filter_title_gender),
                placeholder = requireContext().getString(R.string.ranking_filter_placeholder_select_gender),
                type = FilterType.TEXT_PICKER,
                options = genderItems,
                position = 1
            ),
            FilterOption(
                key = "age",
                name = requireContext().getString(R.string.ranking_filter_title_age),
                type = FilterType.RANGE_SLIDER,
                valueFrom = 7.0,
                valueTo = 110.0,
                position = 2,
            ),
            FilterOption(
                key = "favourites",
                name = requireContext().getString(R.string.ranking_filter_title_favourite_participants),
                type = FilterType.TOGGLE,
                position = 3,
            )
        )
        // The view model's filter definitions are replaced each time the view is created.
        viewModel.filterOptions.value = options.toList()

        viewModel.selectedOptions.observe(viewLifecycleOwner) { selectedOptions ->
            with(binding) {
                reset.setBackgroundResource(
                    if (selectedOptions.values.any { it != null }) {
                        R.drawable.bg_primary_rounded_stroke
                    } else {
                        R.drawable.bg_gray_dim_rounded
                    }
                )
            }
        }

        viewModel.optionItems.observe(viewLifecycleOwner) { optionItems ->
            adapter.submitList(optionItems)
        }
    }
}
