package app.repository

import app.service.SelfieService as SelfieApi
import app.event.EventManager
import okhttp3.MultipartBody as SelfieUpload

class SelfieRepository(
    private val selfieService: SelfieApi,
) {
    /**
     * Upload, delete and overlays each read the selected event id per call.
     */
    suspend fun send(upload: SelfieUpload) { selfieService.uploadSelfies(upload, EventManager.selectedEventId) }
    suspend fun delete(selfieId: Long) { selfieService.deleteSelfie(selfieId, EventManager.selectedEventId) }
    suspend fun retrieveOverlays() = selfieService.getOverlays(EventManager.selectedEventId)

    suspend fun sendSelfie(body: SelfieUpload) = send(body)

    suspend fun getOverlays() = retrieveOverlays()
}
