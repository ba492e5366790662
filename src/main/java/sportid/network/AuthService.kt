/*
 * Declares the Retrofit endpoints for the account and the session: user and avatar updates, login,
 * register and logout under both v1 and v2 paths, email resend, password reset and token refresh.
 * Each method is a suspend function except refreshToken. refreshToken returns a Call so that
 * SportIdAuthenticator can execute it synchronously inside OkHttp's authenticate callback.
 */
package sportid.network

import nu.veldezo.shared.data.network.Enveloped
import nu.veldezo.sportid.data.model.User
import nu.veldezo.sportid.data.model.UserToken
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

@JvmSuppressWildcards
interface AuthService {

    @Enveloped
    @POST("v1/user/update")
    suspend fun updateUser(@Body params: Map<String, @JvmSuppressWildcards Any?>): User

    /**
     * Wrapping the result in Response lets callers read the status and error body, whereas
     * updateUser throws HttpException on any non-2xx reply.
     */
    @Enveloped
    @POST("v1/user/update")
    suspend fun updateUserEnveloped(@Body params: Map<String, @JvmSuppressWildcards Any?>): Response<User>

    @POST("v1/auth/login")
    suspend fun login(@Body params: Map<String, Any>): UserToken

    @POST("v2/auth/login")
    suspend fun loginV2(@Body params: Map<String, Any>): UserToken

    @POST("v1/auth/register")
    suspend fun register(@Body params: Map<String, Any>): UserToken

    @POST("v2/auth/register")
    suspend fun registerV2(@Body params: Map<String, Any>): UserToken

    @POST("v1/auth/logout")
    suspend fun logout(@Body params: Map<String, Any>)

    @POST("v2/auth/logout")
    suspend fun logoutV2(@Body params: Map<String, Any>)

    @Enveloped
    @POST("v2/auth/email/resend")
    suspend fun resendEmail(@Body params: Map<String, Any>): User

    @Enveloped
    @Multipart
    @POST("v1/user/update")
    suspend fun updateAvatar(@Part("avatar\"; filename=\"avatar.jpg\"") avatar: RequestBody): Response<User>

    @POST("v1/forgot-password/request")
    suspend fun requestPasswordReset(@Body params: Map<String, Any>)

    @POST("v1/token/refresh")
    fun refreshToken(@Body params: Map<String, Any>): Call<UserToken>
}
