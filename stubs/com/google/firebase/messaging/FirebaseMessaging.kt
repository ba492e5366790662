// Stands in for com.google.firebase.messaging.FirebaseMessaging (firebase-messaging is not on the
// class path; push messaging isn't served): hands out one random token per process.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val value = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Tasks.forResult(value)

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
