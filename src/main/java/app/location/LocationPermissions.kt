/*
 * Checks whether the fine or coarse location permission is granted and requests both.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/** The location permissions the map asks for: fine and coarse (coarse alone when [fineRequired] is false). */
object LocationPermissions {
    private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasPermission(context: Context, fineRequired: Boolean): Boolean {
        fun granted(permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        // With fineRequired only the fine grant counts; otherwise either grant is enough, so
        // coarse alone passes.
        return if (fineRequired) granted(PERMISSIONS[0]) else PERMISSIONS.any(::granted)
    }

    fun requestPermission(context: Context, launcher: ActivityResultLauncher<Array<String>>) {
        // This launches only when neither permission is held and always asks for both, so a user
        // who holds only coarse is not asked for fine.
        if (!hasPermission(context, false)) launcher.launch(PERMISSIONS)
    }
}
