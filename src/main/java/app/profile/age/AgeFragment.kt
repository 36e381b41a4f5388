/*
 * Presents the age ranges handed to it and forwards the viewer's pick to the hosting
 * CreateProfileActivity through updateAge. The ranges travel in the arguments bundle and are read
 * back in onViewCreated, where they are split. The entry keyed "unknown" becomes a separate
 * button, and the rest go to AgeListAdapter along with the key the presenter last held, which
 * decides the row focused first. onResume then moves focus to the list.
 */
package app.profile.age

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.ScreenTrackable
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.onboarding.profile.CreateProfileActivity
import net.soldenia.core.repository.model.AgeRange
import app.navigation.Route

class AgeFragment() : BaseFragment(),
    ScreenTrackable {
    /**
     * The empty primary constructor lets the framework recreate the fragment, and the ranges live
     * in arguments so they survive that.
     */
    constructor(ageRanges: List<AgeRange>) : this() {
        arguments = Bundle().apply {
            putParcelableArray(AGE_RANGES_ARG, ageRanges.toTypedArray())
        }
    }

    /**
     * Does nothing when the host is not a CreateProfileActivity, because the safe cast yields
     * null.
     */
    private val ageClickListener: (AgeRange) -> Unit = { age: AgeRange ->
        (activity as? CreateProfileActivity)?.updateAge(age)
    }

    override fun getScreenInfo(): Route = Route.PROFILE_AGE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile_age, container, false)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<RecyclerView>(R.id.profileAgeRecycler)?.let {
            it.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Take the previously chosen age once, then clear it
        val currentKey =
            (activity as? CreateProfileActivity)?.presenter?.let {
                // Reading clears ageRange, so a later view creation gets a null key and the
                // adapter focuses the middle row instead.
                it.ageRange?.copy()?.key.also { _ -> it.ageRange = null }
            }

        // Elements that are not AgeRange are dropped; with no arguments or no array, neither the
        // list nor the button is set up.
        arguments?.getParcelableArray(AGE_RANGES_ARG)?.filterIsInstance<AgeRange>()?.let { ranges ->
            requireView().findViewById<RecyclerView>(R.id.profileAgeRecycler).adapter =
                AgeListAdapter(ranges.filterNot { it.key == "unknown" }, currentKey, ageClickListener)
            // Only the first "unknown" entry is used; without one, the button's visibility is left
            // as the layout sets it.
            ranges.firstOrNull {
                it.key == "unknown"
            }?.let { ageUnknown ->
                requireView().findViewById<Button>(R.id.profileAgeUnknown).apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        ageClickListener.invoke(ageUnknown)
                    }
                }
            }
        }
    }

    companion object {
        const val AGE_RANGES_ARG = "AGE_RANGES_ARG"
    }
}
