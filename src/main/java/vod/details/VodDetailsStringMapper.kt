/*
 * Turns a string resource id into its text through the activity's resources, and fits anywhere an
 * (Int) -> String function is expected.
 */
package vod.details

import net.soldenia.androidtv.ui.vod.details.VodDetailsActivity

class VodDetailsStringMapper(private val activity: VodDetailsActivity) : (Int) -> String {

    override fun invoke(resId: Int): String {
        return activity.resources.getString(resId)
    }
}
