package extensions

import android.content.Context
import net.soldenia.core.repository.model.Profile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A 1080p (or larger) screen, as opposed to a 720p one */
fun Context.isLargeScreen(): Boolean = resources.displayMetrics.widthPixels >= 1920

/** Day and clock time of a timestamp in seconds, like "lundi 03/06 à 20:45" */
fun Long.formatDateTime(): String =
    SimpleDateFormat("EEEE dd/MM 'à' HH:mm", Locale.FRANCE).format(Date(this * 1000))

/**
 * The profiles other than the one with [id]; null when that profile is not in the list, so the
 * caller can reload the current profile.
 */
fun List<Profile>.filterById(id: String?): List<Profile>? =
    if (none { it.id == id }) null else filter { it.id != id }
