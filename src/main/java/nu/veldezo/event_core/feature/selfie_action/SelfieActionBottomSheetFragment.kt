/*
 * Bottom sheet offering actions for one selfie, whose id and image URL arrive as navigation
 * arguments. Share either posts the view model's existing selfie URI or, lacking one, starts
 * saveImageTemp on an IO coroutine, and each URI the view model emits opens the share intent.
 * Remove asks for confirmation before calling removeSelfie. On completion the sheet reports the
 * removed id as a fragment result and moves to the loading dialog. New selfie closes the sheet and
 * opens the selfie screen.
 */
package nu.veldezo.event_core.feature.selfie_action

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSelfieActionBottomSheetBinding
import dialog.ConfirmDialogBuilder
import app.event.EventManager
import app.extensions.NoOpAction
import app.extensions.observeValues
import app.extensions.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation.navigateToAction as navigateTo
import selfie.action.ui.SelfieActionAdapter
import selfie.action.ui.SelfieActionBottomSheetFragmentArgs
import app.ui.extensions.lazyNavController
import selfie.action.ui.saveImageTemp

@AndroidEntryPoint
class SelfieActionBottomSheetFragment : Hilt_SelfieActionBottomSheetFragment(R.layout.fragment_selfie_action_bottom_sheet) {

    private val binding by viewBinding(FragmentSelfieActionBottomSheetBinding::bind, NoOpAction.instance)
    private val viewModel by viewModels<SelfieActionViewModel>()
    private val navController by lazyNavController()
    private val selfieArgs by navArgs<SelfieActionBottomSheetFragmentArgs>()

    /**
     * This block runs when a row is clicked and reads the arguments, view model and context at
     * that moment, so it needs the fragment to be attached.
     */
    private val adapter = SelfieActionAdapter {
        when (it) {
            SelfieAction.SHARE -> {
                val imageUrl = selfieArgs.imageUrl
                val selfieUri = viewModel.selfieUri
                val context = requireContext()

                if (selfieUri != null) {
                    // Posting the known URI goes through the same uriLiveData observer as any
                    // other URI, which launches the share intent.
                    viewModel.uri.value = selfieUri
                } else {
                    // The work runs in the view model's scope on IO, so it keeps going if the
                    // sheet's view is destroyed.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.saveImageTemp(context, imageUrl)
                    }
                }
            }
            SelfieAction.REMOVE -> {
                val builder = ConfirmDialogBuilder(requireContext())
                builder.setIcon(R.drawable.ic_trash, EventManager.primaryColor)
                builder.setTitle(R.string.selfie_action_remove_dialog_title)
                builder.setMessage(R.string.selfie_action_remove_dialog_message)
                // Removal starts only from the positive button; no listener is attached to the
                // negative one.
                builder.setPositiveButton(R.string.general_yes) { _, _ ->
                    viewModel.removeSelfie()
                }
                builder.setNegativeButton(R.string.general_no)
                builder.show()
            }
            SelfieAction.NEW -> {
                // The sheet is dismissed first, and then the global selfie action opens the selfie
                // screen.
                dismiss()

                navigateTo(R.id.action_global_selfie, navController)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id is set on each view creation, so the view model knows which selfie the actions
        // target.
        viewModel.selfieId = selfieArgs.selfieId
        // Every enum value is shown in declaration order: share, remove, new.
        adapter.submitList(SelfieAction.values().toList())
        binding.recycler.adapter = adapter

        viewModel.completedLiveData.observeValues(viewLifecycleOwner) {
            // The timeline drops the removed selfie (its "selfie_removed" listener).
            setFragmentResult("selfie_removed", bundleOf("extra_selfie_id" to selfieArgs.selfieId))
            // After the result is set, the sheet navigates on to the loading dialog.
            navController.navigate(SelfieActionBottomSheetFragmentDirections.actionSelfieActionBottomSheetFragmentToSelfieLoadingDialog())
        }
        viewModel.uriLiveData.observeValues(viewLifecycleOwner) {
            launchShareIntent(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            // With skipCollapsed, the sheet bypasses its collapsed state: it opens fully and hides
            // directly when dragged down.
            it.behavior.skipCollapsed = true
        }
        return dialog
    }
}
