/*
 * Uploads the selfie bytes as a multipart form to the selfie repository, then calls finish.
 */
package app.selfie

import app.extensions.apiCall
import app.extensions.extractData
import nu.veldezo.event_core.feature.selfie.SelfieViewModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

internal suspend fun SelfieViewModel.sendSelfie(image: ByteArray) {
    ensureInitialized()

    // Each request gets a random UUID as its multipart boundary.
    val requestBody = MultipartBody.Builder(UUID.randomUUID().toString())
        .setType(MultipartBody.FORM)
        .addFormDataPart(
            "allowed_to_use",
            (if (initialized) 1 else 0).toString(),
        )
        .addFormDataPart(
            "image",
            "image",
            image.toRequestBody("image/*".toMediaType(), 0, image.count()),
        ).build()

    // loading is set to true only when extractData gives a non-null result, while finish runs in
    // every case.
    apiCall { selfieRepository.sendSelfie(requestBody) }.extractData()?.let { loading.value = true }
    finish()
}
