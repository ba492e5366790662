package app.repository

import app.api.SelfieApi
import app.event.getSelectedEventId
import app.upload.SelfieUpload

class SelfieRepository(
    private val selfieService: SelfieApi,
) {
    /**
     * Upload, delete and overlays each read the selected event id per call.
     */
    suspend fun send(upload: SelfieUpload) { selfieService.uploadSelfies(upload.items, getSelectedEventId()) }
    suspend fun delete(selfieId: Long) { selfieService.deleteSelfie(selfieId, getSelectedEventId()) }
    suspend fun retrieveOverlays() = selfieService.getOverlays(getSelectedEventId())
}
