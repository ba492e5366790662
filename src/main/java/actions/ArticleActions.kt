package actions

/** What can be done with an article from its screens (ClickRouter 1 shares one). */
sealed class ArticleActions {
    /** Shares the article with this id: its title and page. */
    data class ShareArticle(val articleId: Long) : ArticleActions()
}
