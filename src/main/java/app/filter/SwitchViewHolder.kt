/*
 * Holder for the race-state switch row. It tints the switch once at construction using
 * R.attr.colorPrimary and the row view, and it stores onStateChanged, which
 * RaceStateToggleListener calls.
 */
package app.filter

import androidx.camera.camera2.internal.f_2
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchItemBinding
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.RaceState

class SwitchViewHolder(
    val binding: SwitchItemBinding,
    val onStateChanged: (List<RaceState>?) -> Unit
) : RecyclerView.ViewHolder(binding.switchItem) {
    init {
        binding.colorSwitch.setSwitchColor(
            f_2.E(R.attr.colorPrimary, binding.switchItem)

        )
    }

}
