/*
 * Navigation arguments of the email-validation screen, carrying the address in a Bundle under the
 * key email.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the emailValidationFragment destination of main_nav_graph.
 */
data class EmailValidationFragmentArgs(
    val email: String,
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putString("email", this@EmailValidationFragmentArgs.email)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmailValidationFragmentArgs {
            bundle.classLoader = EmailValidationFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("email")) {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            // getString answers null both for a missing key and for a stored null. The key check
            // above separates the two cases, and in either case no null reaches the non-null
            // email.
            val email = bundle.getString("email")
                ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            return EmailValidationFragmentArgs(email)
        }
    }
}
