package billing

/**
 * Stand-in for the app store's billing service (in-app purchases). It takes no payment: every
 * product answers unpaid and a purchase flow ends unpaid. Only a test's own call
 * ([setPurchasedForTest]) records a product as paid.
 */
object BillingClient {
    /** The subscription that participant search of an organization needs. */
    const val PARTICIPANT_SEARCH = "participant_search"

    private val purchased = mutableSetOf<String>()

    fun isPurchased(product: String): Boolean = product in purchased

    /** Runs the purchase flow for [product]; [onResult] gets whether it is paid afterwards. */
    fun launchPurchase(product: String, onResult: (Boolean) -> Unit) = onResult(isPurchased(product))

    fun setPurchasedForTest(product: String, paid: Boolean) {
        if (paid) purchased += product else purchased -= product
    }
}
