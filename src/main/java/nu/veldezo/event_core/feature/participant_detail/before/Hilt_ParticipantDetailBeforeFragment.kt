package nu.veldezo.event_core.feature.participant_detail.before

import androidx.annotation.LayoutRes
import app.di.InjectingFragment

/** The Hilt base of ParticipantDetailBeforeFragment: view-model factory and @Inject fields from the app component. */
open class Hilt_ParticipantDetailBeforeFragment(@LayoutRes layout: Int = com.mylaps.eventapp.emociontimerapp.R.layout.participant_detail_before) : InjectingFragment(layout)
