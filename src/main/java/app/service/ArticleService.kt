/*
 * Fetches one article of an event; note that the article id comes before the event id.
 */
package app.service

import nu.veldezo.event_core.data.model.Article
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
interface ArticleService {

    @GET("events/{eventId}/articles/{articleId}")
    suspend fun getArticle(@Path("articleId") articleId: Long, @Path("eventId") eventId: Long): Article
}
