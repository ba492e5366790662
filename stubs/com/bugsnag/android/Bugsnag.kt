// Stands in for Bugsnag's crash reporter (com.bugsnag:bugsnag-android, not served): the metadata
// calls the app makes, kept in memory.
package com.bugsnag.android

object Bugsnag {
    private val metadata = mutableMapOf<String, Map<String, Any?>>()

    @JvmStatic
    fun clearMetadata(section: String) {
        metadata.remove(section)
    }

    @JvmStatic
    fun addMetadata(section: String, value: Map<String, Any?>) {
        metadata[section] = metadata[section].orEmpty() + value
    }
}
