/*
 * Builds a FragmentProfileEventBinding from an inflated profile view after checking that each
 * expected child id resolves to a view of the expected class. It runs a fixed sequence of lookups
 * through bindings.DbUtil.findChildViewById, one per id, and stops at the first absent id by
 * throwing a NullPointerException that names that id's resource. The view itself is cast to
 * EventSwipeRefreshLayout partway through, and FragmentProfileEventBinding.bind is reached only
 * after every check has passed. EventProfileFragment passes this object as its view-binding
 * factory.
 */
package nu.veldezo.event_core.feature.profile

import android.view.View
import databinding.FragmentProfileEventBinding

/**
 * Because the object implements the function type (View) -> FragmentProfileEventBinding, it can be
 * passed wherever a view-to-binding function is expected, as viewBinding(ViewBindingFactory) does.
 * It has no fields, so one shared instance serves every view.
 */
object ViewBindingFactory : (View) -> FragmentProfileEventBinding {
    /**
     * Every lookup has the same shape: fetch by id, cast to a nullable view type, and throw on
     * null. Because as binds tighter than ?:, a view found with the wrong class raises
     * ClassCastException from the cast and never reaches the null branch. Only an absent id
     * reaches the throw.
     */
    override fun invoke(view: View): FragmentProfileEventBinding {
        val id = com.mylaps.eventapp.emociontimerapp.R.id.activityHeader
        // When the lookup returns null, getResourceName turns the integer id back into its
        // package:type/entry name, so the message reads like "Missing required view with ID:
        // <package>:id/activityHeader". getResourceName itself throws Resources.NotFoundException
        // for an id the resources do not know.
        val activityHeader = bindings.DbUtil.findChildViewById(id, view) as android.widget.TextView? ?: run {
            val resources = view.getResources()
            val name = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(name))
        }
        val id1 = com.mylaps.eventapp.emociontimerapp.R.id.activityRecycler
        // EventProfileFragment assigns its adapter to this view, so it is required as a
        // RecyclerView.
        val activityRecycler = bindings.DbUtil.findChildViewById(id1, view) as androidx.recyclerview.widget.RecyclerView? ?: run {
            val resources1 = view.getResources()
            val name1 = resources1.getResourceName(id1)
            throw NullPointerException("Missing required view with ID: ".plus(name1))
        }
        val id2 = com.mylaps.eventapp.emociontimerapp.R.id.appBarLayout
        // EventProfileFragment registers offset listeners on this view and sets its tint, so it is
        // required as a Material AppBarLayout.
        val appBarLayout = bindings.DbUtil.findChildViewById(id2,
            view) as com.google.android.material.appbar.AppBarLayout? ?: run {
            val resources2 = view.getResources()
            val name2 = resources2.getResourceName(id2)
            throw NullPointerException("Missing required view with ID: ".plus(name2))
        }
        val id3 = com.mylaps.eventapp.emociontimerapp.R.id.arrow
        val arrow = bindings.DbUtil.findChildViewById(id3, view) as android.widget.ImageView? ?: run {
            val resources3 = view.getResources()
            val name3 = resources3.getResourceName(id3)
            throw NullPointerException("Missing required view with ID: ".plus(name3))
        }
        // The lookups run in this fixed order, so only the first missing view in the sequence is
        // reported. For example, a layout lacking both avatar and arrow fails on arrow, which is
        // checked just before.
        val id4 = com.mylaps.eventapp.emociontimerapp.R.id.avatar
        val avatar = bindings.DbUtil.findChildViewById(id4, view) as android.widget.ImageView? ?: run {
            val resources4 = view.getResources()
            val name4 = resources4.getResourceName(id4)
            throw NullPointerException("Missing required view with ID: ".plus(name4))
        }
        val id5 = com.mylaps.eventapp.emociontimerapp.R.id.avatarCard
        val avatarCard = bindings.DbUtil.findChildViewById(id5, view) as androidx.cardview.widget.CardView? ?: run {
            val resources5 = view.getResources()
            val name5 = resources5.getResourceName(id5)
            throw NullPointerException("Missing required view with ID: ".plus(name5))
        }
        val id6 = com.mylaps.eventapp.emociontimerapp.R.id.avatarPlaceholder
        val avatarPlaceholder = bindings.DbUtil.findChildViewById(id6,
            view) as android.widget.ImageView? ?: run {
            val resources6 = view.getResources()
            val name6 = resources6.getResourceName(id6)
            throw NullPointerException("Missing required view with ID: ".plus(name6))
        }
        val id7 = com.mylaps.eventapp.emociontimerapp.R.id.background
        // With no cast, any View class satisfies background. Only the presence of the id is
        // enforced, and the result is not stored.
        bindings.DbUtil.findChildViewById(id7, view) ?: run {
            val resources7 = view.getResources()
            val name7 = resources7.getResourceName(id7)
            throw NullPointerException("Missing required view with ID: ".plus(name7))
        }
        val id8 = com.mylaps.eventapp.emociontimerapp.R.id.bottomContent
        val bottomContent = bindings.DbUtil.findChildViewById(id8, view) as androidx.constraintlayout.widget.ConstraintLayout? ?: run {
            val resources8 = view.getResources()
            val name8 = resources8.getResourceName(id8)
            throw NullPointerException("Missing required view with ID: ".plus(name8))
        }
        val id9 = com.mylaps.eventapp.emociontimerapp.R.id.connectStartNrButton
        // The cast names a project component class, so a plain view with this id fails with
        // ClassCastException even though the id is present.
        val connectStartNrButton = bindings.DbUtil.findChildViewById(id9, view) as nu.veldezo.event_core.components.EventProfileStateButton? ?: run {
            val resources9 = view.getResources()
            val name9 = resources9.getResourceName(id9)
            throw NullPointerException("Missing required view with ID: ".plus(name9))
        }
        val id10 = com.mylaps.eventapp.emociontimerapp.R.id.coordinator
        // Like background, this result is not stored. The lookup still enforces both presence and
        // class.
        bindings.DbUtil.findChildViewById(id10, view) as androidx.coordinatorlayout.widget.CoordinatorLayout? ?: run {
            val resources10 = view.getResources()
            val name10 = resources10.getResourceName(id10)
            throw NullPointerException("Missing required view with ID: ".plus(name10))
        }
        val id11 = com.mylaps.eventapp.emociontimerapp.R.id.divider1
        // The dividers are also taken without a cast, so any View subclass passes.
        val divider1 = bindings.DbUtil.findChildViewById(id11, view) ?: run {
            val resources11 = view.getResources()
            val name11 = resources11.getResourceName(id11)
            throw NullPointerException("Missing required view with ID: ".plus(name11))
        }
        val id12 = com.mylaps.eventapp.emociontimerapp.R.id.divider2
        val divider2 = bindings.DbUtil.findChildViewById(id12, view) ?: run {
            val resources12 = view.getResources()
            val name12 = resources12.getResourceName(id12)
            throw NullPointerException("Missing required view with ID: ".plus(name12))
        }
        val id13 = com.mylaps.eventapp.emociontimerapp.R.id.followers
        val followers = bindings.DbUtil.findChildViewById(id13, view) as android.widget.TextView? ?: run {
            val resources13 = view.getResources()
            val name13 = resources13.getResourceName(id13)
            throw NullPointerException("Missing required view with ID: ".plus(name13))
        }
        val id14 = com.mylaps.eventapp.emociontimerapp.R.id.followersContainer
        // followersContainer and followingContainer must both be LinearLayout. Other container
        // types fail the cast.
        val followersContainer = bindings.DbUtil.findChildViewById(id14, view) as android.widget.LinearLayout? ?: run {
            val resources14 = view.getResources()
            val name14 = resources14.getResourceName(id14)
            throw NullPointerException("Missing required view with ID: ".plus(name14))
        }
        val id15 = com.mylaps.eventapp.emociontimerapp.R.id.following
        val following = bindings.DbUtil.findChildViewById(id15, view) as android.widget.TextView? ?: run {
            val resources15 = view.getResources()
            val name15 = resources15.getResourceName(id15)
            throw NullPointerException("Missing required view with ID: ".plus(name15))
        }
        val id16 = com.mylaps.eventapp.emociontimerapp.R.id.followingContainer
        val followingContainer = bindings.DbUtil.findChildViewById(id16, view) as android.widget.LinearLayout? ?: run {
            val resources16 = view.getResources()
            val name16 = resources16.getResourceName(id16)
            throw NullPointerException("Missing required view with ID: ".plus(name16))
        }
        val id17 = com.mylaps.eventapp.emociontimerapp.R.id.headerTitle
        val headerTitle = bindings.DbUtil.findChildViewById(id17, view) as android.widget.TextView? ?: run {
            val resources17 = view.getResources()
            val name17 = resources17.getResourceName(id17)
            throw NullPointerException("Missing required view with ID: ".plus(name17))
        }
        val id18 = com.mylaps.eventapp.emociontimerapp.R.id.logoutButton
        // EventProfileFragment sets click listeners on logoutButton, settingsButton and
        // startNumberLayout, and this check requires each of them to be a LinearLayout rather than
        // a button widget.
        val logoutButton = bindings.DbUtil.findChildViewById(id18, view) as android.widget.LinearLayout? ?: run {
            val resources18 = view.getResources()
            val name18 = resources18.getResourceName(id18)
            throw NullPointerException("Missing required view with ID: ".plus(name18))
        }
        val id19 = com.mylaps.eventapp.emociontimerapp.R.id.moreHeader
        bindings.DbUtil.findChildViewById(id19, view) as android.widget.TextView? ?: run {
            val resources19 = view.getResources()
            val name19 = resources19.getResourceName(id19)
            throw NullPointerException("Missing required view with ID: ".plus(name19))
        }
        val id20 = com.mylaps.eventapp.emociontimerapp.R.id.qrButton
        // qrButton must be the project's EventActionButton, which receives an ActionClickListener
        // in the fragment.
        val qrButton = bindings.DbUtil.findChildViewById(id20, view) as nu.veldezo.event_core.components.EventActionButton? ?: run {
            val resources20 = view.getResources()
            val name20 = resources20.getResourceName(id20)
            throw NullPointerException("Missing required view with ID: ".plus(name20))
        }
        val id21 = com.mylaps.eventapp.emociontimerapp.R.id.recommendedHeader
        bindings.DbUtil.findChildViewById(id21, view) as android.widget.TextView? ?: run {
            val resources21 = view.getResources()
            val name21 = resources21.getResourceName(id21)
            throw NullPointerException("Missing required view with ID: ".plus(name21))
        }
        val id22 = com.mylaps.eventapp.emociontimerapp.R.id.recommendedRecycler
        // The recommended header and recycler are checked but not stored, the same as moreHeader.
        bindings.DbUtil.findChildViewById(id22,
            view) as androidx.recyclerview.widget.RecyclerView? ?: run {
            val resources22 = view.getResources()
            val name22 = resources22.getResourceName(id22)
            throw NullPointerException("Missing required view with ID: ".plus(name22))
        }
        val id23 = com.mylaps.eventapp.emociontimerapp.R.id.settingsButton
        val settingsButton = bindings.DbUtil.findChildViewById(id23, view) as android.widget.LinearLayout? ?: run {
            val resources23 = view.getResources()
            val name23 = resources23.getResourceName(id23)
            throw NullPointerException("Missing required view with ID: ".plus(name23))
        }
        val id24 = com.mylaps.eventapp.emociontimerapp.R.id.startNumber
        val startNumber = bindings.DbUtil.findChildViewById(id24, view) as android.widget.TextView? ?: run {
            val resources24 = view.getResources()
            val name24 = resources24.getResourceName(id24)
            throw NullPointerException("Missing required view with ID: ".plus(name24))
        }
        val id25 = com.mylaps.eventapp.emociontimerapp.R.id.startNumberLayout
        val startNumberLayout = bindings.DbUtil.findChildViewById(id25, view) as android.widget.LinearLayout? ?: run {
            val resources25 = view.getResources()
            val name25 = resources25.getResourceName(id25)
            throw NullPointerException("Missing required view with ID: ".plus(name25))
        }
        // The root is cast, not looked up. If the inflated view is not an EventSwipeRefreshLayout,
        // ClassCastException is thrown here, after the ids up to startNumberLayout have passed and
        // before toolbarLayout, topSpace, topTab and topTabText are checked.
        val root = view as nu.veldezo.event_core.components.EventSwipeRefreshLayout
        val id26 = com.mylaps.eventapp.emociontimerapp.R.id.toolbarLayout
        bindings.DbUtil.findChildViewById(id26,
            view) as com.google.android.material.appbar.CollapsingToolbarLayout? ?: run {
            val resources26 = view.getResources()
            val name26 = resources26.getResourceName(id26)
            throw NullPointerException("Missing required view with ID: ".plus(name26))
        }
        val id27 = com.mylaps.eventapp.emociontimerapp.R.id.topSpace
        bindings.DbUtil.findChildViewById(id27, view) as android.widget.Space? ?: run {
            val resources27 = view.getResources()
            val name27 = resources27.getResourceName(id27)
            throw NullPointerException("Missing required view with ID: ".plus(name27))
        }
        val id28 = com.mylaps.eventapp.emociontimerapp.R.id.topTab
        val topTab = bindings.DbUtil.findChildViewById(id28, view) as android.widget.LinearLayout? ?: run {
            val resources28 = view.getResources()
            val name28 = resources28.getResourceName(id28)
            throw NullPointerException("Missing required view with ID: ".plus(name28))
        }
        val id29 = com.mylaps.eventapp.emociontimerapp.R.id.topTabText
        // topTabText is the last check. Once it passes, all thirty ids have been confirmed.
        val topTabText = bindings.DbUtil.findChildViewById(id29, view) as android.widget.TextView? ?: run {
            val resources29 = view.getResources()
            val name29 = resources29.getResourceName(id29)
            throw NullPointerException("Missing required view with ID: ".plus(name29))
        }
        // bind is given only root, so none of the locals above are handed over. The preceding
        // checks make sure bind starts from a root that holds every listed id with the expected
        // class.
        return FragmentProfileEventBinding.bind(root)
    }
}
