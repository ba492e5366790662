package app.eventdetail

import androidx.lifecycle.ViewModelProvider
import nu.veldezo.event_core.databinding.FragmentEventDetailBottomSheetBinding
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel

/** The sheet's views (a binding over its view) and its view model, for the observers of app.eventdetail. */
internal val EventDetailBottomSheetFragment.views: FragmentEventDetailBottomSheetBinding?
    get() = view?.let { FragmentEventDetailBottomSheetBinding.bind(it) }

internal val EventDetailBottomSheetFragment.detailViewModel: EventDetailViewModel
    get() = ViewModelProvider(this)[EventDetailViewModel::class.java]
