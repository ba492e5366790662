package com.mylaps.eventapp.emociontimerapp

/**
 * The build constants Android's build would generate for the app package (nothing generates them
 * here); the values are the manifest's.
 */
object BuildConfig {
    const val APPLICATION_ID = "com.mylaps.eventapp.emociontimerapp"
    const val DEBUG = false
    const val VERSION_CODE = 1
    const val VERSION_NAME = "1.0"
}
