package i5

import android.content.Context
import android.content.res.Configuration
import com.google.android.gms.maps.model.MapStyleOptions

/** The app's map style for a context (the minifier's name for it): points of interest hidden, dark in night mode. */
object g_2 {
    private const val HIDE_POI = """{"featureType":"poi","stylers":[{"visibility":"off"}]}"""
    private const val DARK = """{"elementType":"geometry","stylers":[{"color":"#242f3e"}]},{"elementType":"labels.text.fill","stylers":[{"color":"#a0a0a0"}]}"""

    @JvmStatic
    fun y(context: Context): MapStyleOptions {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return MapStyleOptions(if (night) "[$HIDE_POI,$DARK]" else "[$HIDE_POI]")
    }
}
