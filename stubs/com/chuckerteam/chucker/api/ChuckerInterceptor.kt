// Stands in for the HTTP inspector interceptor that AppComponent adds last to the HTTP client
// (obfuscated as q3.a_2 and built from the Application; by its place among the packages most
// likely Chucker's ChuckerInterceptor, not served here). It passes every request on unchanged.
package com.chuckerteam.chucker.api

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ChuckerInterceptor(@Suppress("UNUSED_PARAMETER") context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
