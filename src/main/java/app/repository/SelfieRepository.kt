/*
 * Forwards selfie uploads, deletions and overlay lookups to the selfie service, tagging each
 * request with the selected event id. Thin wrapper methods delegate to these calls.
 */
package app.repository

import app.service.SelfieService as SelfieApi
import app.event.getSelectedEventId
import app.upload.SelfieUpload

class SelfieRepository(
    private val selfieService: SelfieApi,
) {
    /**
     * The event id is read anew on each call, so later calls follow a change of selected event.
     */
    suspend fun send(upload: SelfieUpload) { selfieService.uploadSelfies(upload.items, getSelectedEventId()) }
    suspend fun delete(selfieId: Long) { selfieService.deleteSelfie(selfieId, getSelectedEventId()) }
    suspend fun retrieveOverlays() = selfieService.getOverlays(getSelectedEventId())

    suspend fun sendSelfie(body: okhttp3.MultipartBody) = send(SelfieUpload(body))

    suspend fun getOverlays() = retrieveOverlays()

    /** The deletion of [selfieId] as a call for apiCall (DeleteSelfieCoroutine). */
    fun deleteSelfie(selfieId: Long): suspend () -> Unit = { delete(selfieId) }
}
