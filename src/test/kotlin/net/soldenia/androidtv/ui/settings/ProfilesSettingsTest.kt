/*
 * Drives the settings profiles page end to end under Robolectric against the backend from
 * onboardingBackend(). Every test starts from the same setup: profile pr2 is added to the backend,
 * pr1 is stored as the current profile, the settings menu opens its first entry, and the test
 * waits until the grid shows pr2 and the Add tile. Each test then clicks a tile, builds the
 * started activity by hand from the recorded intent, and acts there. It checks the backend's
 * state, hands a result back to the settings activity, and waits for the reloaded grid. The
 * backend is reset after each test.
 */
package net.soldenia.androidtv.ui.settings

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.leanback.widget.HorizontalGridView
import androidx.recyclerview.widget.RecyclerView
import app.onboarding.profile.CreateProfileMode
import app.profile.ProfileNameFragment
import app.profile.age.AgeFragment
import app.profilemenu.ProfileDeleteFragment
import app.settings.profiles.ProfilesFragment
import kotlinx.coroutines.runBlocking
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.awaitMain
import net.soldenia.androidtv.ui.onboarding.onboardingBackend
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.androidtv.ui.settings.profiles.menu.ProfileMenuActivity
import net.soldenia.core.TestBackend
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import profile.picture.ProfilePictureFragment
import profiles.ProfileViewHolder

/** J36 profiles: the settings' profile list (without the current one) shows a rename, an add, an avatar edit and a delete at its next load. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class ProfilesSettingsTest {
    /**
     * Reads TestBackend.started once, before any test in the class runs; reading it is all this
     * method does.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() { TestBackend.started }
    }

    /**
     * Backend state that the tests seed and inspect; its profiles are a list of maps keyed by
     * field name.
     */
    private val server = onboardingBackend()
    private lateinit var settings: ActivityController<SettingsMenuActivity>

    @Before
    fun openProfiles() {
        // Added before the activity is built, so the first load of profiles already includes pr2;
        // tearDown's reset removes it again.
        server.state.profiles += mutableMapOf("id" to "pr2", "name" to "Bob", "avatar" to "adult_m1", "avatar_color" to "#a01e1e", "age" to "adult", "gender" to "m")
        // Stores pr1, taken from a forced fresh profiles list, as the current profile. The grid
        // leaves the current profile out, so the awaited list below holds only pr2's name and the
        // Add tile.
        runBlocking { SharedPrefService.writeCurrentProfile(ProfilesService.getProfilesList(true).first { it.id == "pr1" }) }
        settings = Robolectric.buildActivity(SettingsMenuActivity::class.java).setup()
        // The menu's entries exist only once a fragment is in the container, so the click below
        // waits for it.
        awaitMain { settings.get().supportFragmentManager.findFragmentById(R.id.settingsContainer) != null }
        // Position 0 is the Profiles entry, which replaces the menu in the same container with the
        // profiles page.
        settings.get().findViewById<RecyclerView>(R.id.settingsMenu)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        awaitMain { names() == listOf("Bob", "Add") }
    }

    /**
     * Resets the backend so that a profile added, renamed or deleted in one test does not reach
     * the next.
     */
    @After
    fun tearDown() = server.reset()

    private fun grid() = settings.get().findViewById<HorizontalGridView>(R.id.profilesGrid)!!

    /**
     * Returns the tile names in adapter order, or null while the profiles page is not shown or any
     * tile is still unbound, so callers can poll until it equals the expected list. Idling the
     * main looper first runs pending posts such as adapter updates. The return null inside map
     * leaves names itself, because map is inline.
     */
    private fun names(): List<String>? {
        if (settings.get().supportFragmentManager.findFragmentById(R.id.settingsContainer) !is ProfilesFragment) return null
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return (0 until grid().adapter!!.itemCount).map {
            (grid().findViewHolderForAdapterPosition(it) as ProfileViewHolder? ?: return null).binding.name.text.toString()
        }
    }

    /**
     * Clicks the avatar of the tile at position and returns the intent that click started.
     * Robolectric only records the start, so tests build the target activity from it. In the
     * seeded state, position 0 is pr2 and position 1 is the Add tile.
     */
    private fun clickProfile(position: Int): Intent {
        (grid().findViewHolderForAdapterPosition(position) as ProfileViewHolder).binding.avatar.performClick()
        return shadowOf(settings.get()).nextStartedActivity
    }

    @Test
    fun renameThenDeleteShowInTheNextList() {
        // rename Bob from his profile menu; closing it reloads the list
        var intent = clickProfile(0)
        var menu = Robolectric.buildActivity(ProfileMenuActivity::class.java, intent).setup().get()
        menu.findViewById<EditText>(R.id.profileEditName)!!.setText("Robert")
        menu.findViewById<View>(R.id.profileButtonEditName)!!.performClick()
        // The rename is confirmed on the backend before the menu's close is simulated, so the
        // reload can already see the new name.
        awaitMain { server.state.profiles.any { it["name"] == "Robert" } }
        // Hands a cancelled result to the settings activity as if the menu had closed; even a
        // cancelled result makes the page reload its profiles.
        shadowOf(settings.get()).receiveResult(intent, Activity.RESULT_CANCELED, null)
        awaitMain { names() == listOf("Robert", "Add") }

        // delete him: the menu closes and the next list no longer has him
        intent = clickProfile(0)
        menu = Robolectric.buildActivity(ProfileMenuActivity::class.java, intent).setup().get()
        menu.findViewById<View>(R.id.profileButtonDelete)!!.performClick()
        // The delete button only opens a confirmation fragment; the deleteButton inside it
        // performs the delete.
        awaitMain { menu.supportFragmentManager.findFragmentById(R.id.profileContainer) is ProfileDeleteFragment }
        menu.findViewById<Button>(R.id.deleteButton)!!.performClick()
        awaitMain { menu.isFinishing }
        // Only the seeded pr1 remains on the backend.
        assertEquals(listOf("pr1"), server.state.profiles.map { it["id"] })
        shadowOf(settings.get()).receiveResult(intent, Activity.RESULT_CANCELED, null)
        // With pr2 gone and pr1 current, only the Add tile is left.
        awaitMain { names() == listOf("Add") }
    }

    /** The age, tone, shape and colour stages of [create], each its first or second item. */
    private fun pickAvatar(create: CreateProfileActivity) {
        // Returns the creation fragment only once it is resumed, so a fragment that is being
        // replaced is not taken for the next stage.
        fun current(): Fragment? = create.supportFragmentManager.findFragmentById(R.id.create_profile_fragment_container)?.takeIf { it.isResumed }
        // Clicks the item at position in the current fragment's list, retrying while that item has
        // no view holder yet. Scrolling first lays the item out, and the clicked flag stops a
        // rerun of the block from clicking a second time.
        fun clickItem(listId: Int, position: Int) {
            var clicked = false
            awaitMain {
                if (clicked) return@awaitMain true
                val list = current()!!.requireView().findViewById<RecyclerView>(listId)
                list.scrollToPosition(position)
                clicked = list.findViewHolderForAdapterPosition(position)?.itemView?.performClick() != null
                clicked
            }
        }
        // The age stage comes first; the item at position 2 of its list is picked.
        awaitMain { current() is AgeFragment }
        clickItem(R.id.profileAgeRecycler, 2)
        awaitMain { current() is ProfilePictureFragment }
        // The first tone is a plain child of a LinearLayout, not a list item, so it is clicked
        // directly.
        current()!!.requireView().findViewById<LinearLayout>(R.id.tonesContainer).getChildAt(0).performClick()
        clickItem(R.id.pictureGridView, 0)
        // The same picture grid then serves the colour stage, and the tones row hiding marks that
        // switch; without this wait, the next click could land on the shape grid again.
        awaitMain { current()!!.requireView().findViewById<View>(R.id.tonesContainer).visibility != View.VISIBLE }
        clickItem(R.id.pictureGridView, 1)
    }

    @Test
    fun addedProfileShowsInTheNextList() {
        val intent = clickProfile(1)
        // The Add tile starts the creation flow in its ADD_PROFILE scenario, carried as a
        // serializable extra.
        assertEquals(CreateProfileMode.ADD_PROFILE, intent.getSerializableExtra("SCENARIO_KEY"))
        val create = Robolectric.buildActivity(CreateProfileActivity::class.java, intent).setup().get()
        pickAvatar(create)
        awaitMain { create.supportFragmentManager.findFragmentById(R.id.create_profile_fragment_container) is ProfileNameFragment }
        create.findViewById<EditText>(R.id.profileNameEditText)!!.setText("Chloe")
        create.findViewById<View>(R.id.buttonValidateName)!!.performClick()
        // adding submits at once and closes; back on the settings, the list is loaded again
        awaitMain { create.isFinishing }
        // No result reaches the settings activity on this path, so the activity is stopped and
        // resumed by hand; coming back to the foreground reloads the grid, with the new profile
        // before the Add tile.
        settings.pause().stop().start().resume()
        awaitMain { names() == listOf("Bob", "Chloe", "Add") }
    }

    @Test
    fun deletingALetterOfTheNameKeepsValidateEnabled() {
        val create = Robolectric.buildActivity(CreateProfileActivity::class.java, clickProfile(1)).setup().get()
        pickAvatar(create)
        awaitMain { create.supportFragmentManager.findFragmentById(R.id.create_profile_fragment_container) is ProfileNameFragment }
        val name = create.findViewById<EditText>(R.id.profileNameEditText)!!
        name.setText("Chloe")
        // Removes the last character, so "Chloe" becomes "Chlo"; the validate button must stay
        // enabled for that shorter, non-empty name.
        name.text.delete(4, 5)
        assertTrue(create.findViewById<View>(R.id.buttonValidateName)!!.isEnabled)
    }

    @Test
    fun editedAvatarShowsInTheNextList() {
        val intent = clickProfile(0)
        val menu = Robolectric.buildActivity(ProfileMenuActivity::class.java, intent).setup().get()
        menu.findViewById<View>(R.id.profileButtonEditAvatar)!!.performClick()
        // The avatar edit is started for a result, so it is read from the menu's for-result queue.
        val edit = shadowOf(menu).nextStartedActivityForResult
        assertEquals(CreateProfileMode.EDIT_AVATAR, edit.intent.getSerializableExtra("SCENARIO_KEY"))
        val create = Robolectric.buildActivity(CreateProfileActivity::class.java, edit.intent).setup().get()
        pickAvatar(create)
        // the edit is sent at once; its RESULT_OK closes the profile menu
        awaitMain { create.isFinishing }
        val bob = server.state.profiles.first { it["id"] == "pr2" }
        // This only checks that the colour changed from the value seeded in openProfiles; the new
        // value is read back below to compare with the tile's tint.
        assertNotEquals("#a01e1e", bob["avatar_color"])
        // Forwards the result code and data that the creation activity set to the menu, which
        // closes on receiving them.
        shadowOf(menu).receiveResult(edit.intent, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        awaitMain { menu.isFinishing }
        // The menu's close is then reported to the settings activity as a cancelled result, which
        // reloads the grid.
        shadowOf(settings.get()).receiveResult(intent, Activity.RESULT_CANCELED, null)
        awaitMain {
            // The tile must show the new colour as the tint of its avatar background; both sides
            // are compared as parsed colour integers.
            names() == listOf("Bob", "Add") && (grid().findViewHolderForAdapterPosition(0) as ProfileViewHolder)
                .binding.avatar.avatarBackground.imageTintList?.defaultColor == Color.parseColor(bob["avatar_color"] as String)
        }
    }
}
