/*
 * Moves the setup pager to a selected page index and updates the indicator, back button and
 * start-number info to match.
 */
package profile.setup.callbacks

import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment

class PageSelectedHandler(
  private val fragment: ProfileSetupFragment
) : Function1<Int, Unit> {

  override fun invoke(index: Int) {
    with(fragment) {
      // Indexes at or past the page count are ignored; with no adapter the count is 0, so every
      // index is ignored.
      if (index >= (binding.pager.adapter?.itemCount ?: 0)) return

      binding.pagerIndicator.setSelection(index)
      binding.pager.setCurrentItem(index)
      // Back is hidden only on the first page.
      binding.back.isVisible = (index != 0)
      binding.startNumberInfo.isVisible = (pagerAdapter?.createFragment(index) is ProfileSetupStartNumberFragment)
    }
  }
}
