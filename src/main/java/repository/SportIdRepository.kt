package repository

import app.converter.ApiConverterFactory
import app.util.DbUtil
import com.squareup.moshi.Moshi
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.shared.analytics.Analytics
import nu.veldezo.shared.data.network.Resource
import nu.veldezo.sportid.data.model.User
import nu.veldezo.sportid.data.model.UserToken
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sportid.network.AuthService
import sportid.network.HeaderInterceptor
import sportid.network.NetworkErrorMapper
import sportid.network.sportIdApiCall

/**
 * The SportID account calls (sign in, sign up, sign out, password reset, verification e-mail)
 * wrapped as [Resource]s. A successful sign in or sign up stores the new token under the
 * preference "token". [analytics] and [database] are what the sign-out (auth.SportId) resets.
 */
class SportIdRepository(
    val authService: AuthService,
    val analytics: Analytics,
    val database: EventDatabase,
) {
    suspend fun login(email: String, password: String): Resource<UserToken> = sportIdApiCall {
        authService.login(mapOf("email" to email, "password" to password)).also(::saveToken)
    }

    suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String,
        dateOfBirth: String,
        country: String?,
        newsletter: Boolean,
    ): Resource<UserToken> = sportIdApiCall {
        val params = mutableMapOf<String, Any>(
            "first_name" to firstName,
            "last_name" to lastName,
            "email" to email,
            "password" to password,
            "date_of_birth" to dateOfBirth,
            "newsletter" to newsletter,
        )
        country?.let { params["country"] = it }
        authService.register(params).also(::saveToken)
    }

    suspend fun logout(token: String, refreshToken: String): Resource<Unit> = sportIdApiCall {
        authService.logout(mapOf("token" to token, "refresh_token" to refreshToken))
    }

    suspend fun recreatePassword(email: String): Resource<Unit> = sportIdApiCall {
        authService.requestPasswordReset(mapOf("email" to email))
    }

    suspend fun resendVerification(acquisitionCode: String): Resource<User> = sportIdApiCall {
        authService.resendEmail(mapOf("acquisition_code" to acquisitionCode))
    }

    /** Changes the signed-in account's password; the server refuses a wrong [currentPassword]. */
    suspend fun changePassword(currentPassword: String, newPassword: String): Resource<User> = sportIdApiCall {
        authService.updateUser(mapOf("current_password" to currentPassword, "password" to newPassword))
    }

    private fun saveToken(userToken: UserToken) {
        DbUtil.defaultPreferences.edit().putString("token", userToken.authToken?.toString()).apply()
    }

    companion object {
        /**
         * The auth service on [baseUrl]: JSON through [moshi] (also the one that reads error
         * bodies in sportIdApiCall), the app's headers on each call.
         */
        fun createAuthService(baseUrl: String, moshi: Moshi): AuthService = Retrofit.Builder()
            .also { NetworkErrorMapper.moshi = moshi }
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build())
            .addConverterFactory(ApiConverterFactory(moshi))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(AuthService::class.java)
    }
}
