package nu.veldezo.event_core.feature.participant_detail.after

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of ParticipantDetailAfterFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ParticipantDetailAfterFragment(@LayoutRes layout: Int = com.mylaps.eventapp.emociontimerapp.R.layout.participant_detail_after) : InjectingFragment(layout)
