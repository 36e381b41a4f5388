/*
 * String helpers that capitalise text, turn a link string into an Android Intent and name a
 * language from its code; the functions share no state.
 */
package app.text

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import util.bitstream.logMessage
import java.util.Locale

fun String.capitalize(): String {
    return when(length) {
        0 -> this
        1 -> this.uppercase(Locale.getDefault())
        else -> substring(0, 1).uppercase(Locale.getDefault()).plus(substring(1))
    }
}

/**
 * Only a lowercase first char changes. If its uppercase form is several chars, all but the first
 * are lowercased (ß gives Ss), except for ŉ; if a single char and root and default-locale
 * uppercase agree, the title-case form is used, otherwise the locale's uppercase.
 */
fun String.capitalizeTitle(): String = if (isNotEmpty()) {
    StringBuilder().apply {
        this.append(this@capitalizeTitle[0].let { if (it.isLowerCase()) {
            it.toString().uppercase(Locale.getDefault()).let { upper -> if (upper.length > 1) {
                if (it == 'ŉ') upper else upper[0] + upper.substring(1).lowercase()
            }
            else {
                val uniqueUpper = it.toString().uppercase(Locale.ROOT)
                if (upper == uniqueUpper) Character.toTitleCase(it).toString()
                else upper
            } }
            } else {
                it.toString()
            }
        })
        this.append(this@capitalizeTitle.substring(1))
    }.toString()
} else {
    this
}

/**
 * Splits on single spaces only, so runs of spaces are kept as empty words when joined back.
 */
fun String.capitalizeWords(): String {
    return split(" ").joinToString(" ") { word ->
        word.replaceFirstChar { firstChar ->
            Character.toTitleCase(firstChar)
        }
    }
}

fun String.toIntent() : Intent? {
    if (startsWith("intent://")) {

        val components = removePrefix("intent://").split("/")
        if (components.size == 2) {

            with(Intent(Intent.ACTION_MAIN)) {

                var activity = components[1]
                val `package` = components[0]
                if (activity.startsWith(".")) activity = `package` + activity

                setComponent(ComponentName(`package`, activity))
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return this
            }

        } else {
            logMessage("StringExtension", "Cannot compute intent for $this")
            return null
        }
    } else {
        return Intent(Intent.ACTION_VIEW, Uri.parse(this)).apply {
            // Links on these two hosts are limited to one app's package, so the system resolves
            // them only within that app.
            if (this@toIntent.startsWith("https://www.canalplus.com/") || this@toIntent.startsWith(
                    "https://www.mycanal.fr/"
                )
            ) setPackage("com.canal.android.canal")
        }
    }
}

/**
 * Returns the localized name of the language this locale expresses.
 */
fun getLanguageName(language: String, plural: Boolean = false): String = language.lowercase(Locale.getDefault()).let {
    // Some codes map to a locale code or return a fixed French label at once; plural only matters
    // for qad, and other inputs pass on in their original casing.
    val validLocale = when(it) {
        "fre", "fr", "auto" -> "fra"        // fix basic cases
        "qaa" -> return "Version originale"
        "qad" -> return if (plural) "Français malentendant" else "Audio description"
        "original audio" -> return "Version originale"
        "vm" -> return "Multilingue"
        "none" -> return "Aucun"
        else -> language
    }

    with(Locale(validLocale).displayLanguage) {
        // Locale echoes an unknown code back as its display name, so a short name equal to the
        // code is logged, yet that code is still returned.
        if (length <= 3 && this.equals(validLocale, true)) {
            "Can't find display language for iso $validLocale".apply {
                logMessage(javaClass.simpleName, this)
            }
        }
        this
    }
}
