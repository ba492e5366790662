package nu.veldezo.event_core.feature.about

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import app.bridge.AppConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import java.time.Year
import javax.inject.Inject
import app.ui.binding.FragmentAboutBottomSheetBinding

@AndroidEntryPoint
class AboutBottomSheetFragment : Hilt_AboutBottomSheetFragment(R.layout.fragment_about_bottom_sheet) {

    private val binding by viewBinding(FragmentAboutBottomSheetBinding::bind)
    @Inject
    lateinit var configBridge: AppConfigBridge

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the container's layout-change animations local, so resizing its children does not
        // also animate the sheet's parent views.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.version.text = getString(R.string.about_version, configBridge.versionName)
        binding.build.text = getString(R.string.about_build, configBridge.buildNumber)

        binding.copyright.text = getString(R.string.about_copyright, Year.now().value)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { dialog ->
            dialog.behavior.isDraggable = true
            // Opens the sheet at full height instead of its peek height, while dragging stays
            // enabled so it can still be swiped down.
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
}
