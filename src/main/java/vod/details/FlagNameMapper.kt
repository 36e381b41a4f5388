package vod.details

import android.content.Context

/**
 * Names a flag for a joined list: a flag is a string resource id (Int) or already a String, as in
 * FlagAdapter.
 */
class FlagNameMapper(private val context: Context) : (Any) -> CharSequence {

    override fun invoke(flag: Any): CharSequence = when (flag) {
        is Int -> context.getString(flag)
        else -> flag.toString()
    }
}
