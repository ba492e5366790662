/*
 * Packs the article id into a new Bundle each time arguments is read, for a NavController to pass
 * along with the global action.
 */
package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/**
 * Opens the article sheet (argument "articleId", read by ArticleViewModel).
 */
data class ArticleDirections(
    val articleId: Long,
) : NavDirections {
    override val actionId: Int = R.id.action_global_articleBottomSheetFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            // The key must match the name the destination reads its argument by.
            putLong("articleId", this@ArticleDirections.articleId)
        }
}
