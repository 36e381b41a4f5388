/*
 * Contract for showing audio and subtitle choices together with their current selections.
 */
package languages

interface LanguagesView {
    fun showLanguages(audios: Pair<List<String>, String>, subtitles: Pair<List<String>, String>)
}
