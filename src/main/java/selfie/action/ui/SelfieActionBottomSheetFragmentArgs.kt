/*
 * Rebuilds navigation arguments from a Bundle. Both keys must be present and imageUrl must be
 * non-null, otherwise IllegalArgumentException is thrown.
 */
package selfie.action.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelfieActionBottomSheetFragmentArgs(
  val imageUrl: String,
  val selfieId: Long
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelfieActionBottomSheetFragmentArgs {
      // Reads the bundle's values with this class's class loader.
      bundle.classLoader = SelfieActionBottomSheetFragmentArgs::class.java.classLoader
      val __imageUrl : String?
      if (bundle.containsKey("imageUrl")) {
        __imageUrl = bundle.getString("imageUrl")
        if (__imageUrl == null) {
          throw IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
      }
      val __selfieId : Long
      if (bundle.containsKey("selfieId")) {
        // The key check is the only guard here, because getLong returns 0 rather than null when
        // the stored value is not a long.
        __selfieId = bundle.getLong("selfieId")
      } else {
        throw IllegalArgumentException("Required argument \"selfieId\" is missing and does not have an android:defaultValue")
      }
      return SelfieActionBottomSheetFragmentArgs(__imageUrl, __selfieId)
    }
  }
}
