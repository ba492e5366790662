/*
 * Appends the given profile to a shared mutable list when invoked.
 */
package app.timeline

import nu.veldezo.event_core.data.model.Profile

class AddProfileAction(private val items: MutableList<Any>, private val profile: Profile) : Function0<Unit> {
    override fun invoke() {
        items.add(profile)
    }
}
