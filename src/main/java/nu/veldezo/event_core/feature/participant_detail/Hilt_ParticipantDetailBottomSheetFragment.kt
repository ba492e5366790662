package nu.veldezo.event_core.feature.participant_detail

import androidx.annotation.LayoutRes
import app.di.InjectingBottomSheetFragment

/** The Hilt base of ParticipantDetailBottomSheetFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ParticipantDetailBottomSheetFragment(@LayoutRes layout: Int) : InjectingBottomSheetFragment(layout)
