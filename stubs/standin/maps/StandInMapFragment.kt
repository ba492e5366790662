// Stands in for play-services-maps' SupportMapFragment, whose map needs Google Play services: a
// plain view, and getMapAsync hands over a StandInMap's GoogleMap (one per fragment).
package standin.maps

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment

class StandInMapFragment : SupportMapFragment() {
    val standInMap: StandInMap by lazy { StandInMap.create() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context).apply { setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD4)) }

    override fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(standInMap.googleMap) }
    }
}
