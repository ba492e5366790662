package auth

import com.squareup.moshi.Moshi

/** The Moshi of the sign-in part (Koin's, named "sport_id": the app's configuration), which reads the stored token. */
val moshi: Moshi
    get() = SportId.moshi
