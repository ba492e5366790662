/*
 * Uploads a new image for the location with the given id as a multipart part named image with the
 * filename image.jpg, and returns the updated Location.
 */
package sportid.network

import nu.veldezo.shared.data.network.Enveloped
import nu.veldezo.sportid.data.model.Location
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface LocationApi {

    @Enveloped
    @Multipart
    @POST("v1/locations/{id}/update")
    suspend fun updateLocationImage(
        @Path("id") id: Long,
        @Part("image\"; filename=\"image.jpg\"") photo: RequestBody,
    ): Location
}
