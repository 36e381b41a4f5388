/*
 * Shows a player menu where the viewer picks one audio track and one subtitle track. On each start
 * it reads the known track lists and current selections from PlayerManager, and draws the menu
 * only when both are present. It then rebuilds two radio groups, one button per language code.
 * Each button stores its code in its tag, so checking a button sends that code back to
 * PlayerManager.
 */
package languages

import android.animation.AnimatorInflater
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import app.ui.base.BasePresenterFragment
import app.ui.base.ScreenTrackable
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidtv.databinding.FragmentLanguagesSelectionBinding
import app.navigation.Route
import app.player.SubMenuToolbarData
import app.text.capitalize
import app.text.getLanguageName
import util.bitstream.bothNotNull
import net.soldenia.androidtv.storf.R
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.player.PlayerManager

class LanguagesFragment : BasePresenterFragment<LanguagesPresenter>(), LanguagesView,
  ScreenTrackable {

  private val screenType = Route.PLAYER_AUDIOS_AND_SUBTITLES
  override fun getScreenInfo() = screenType

  lateinit var presenter: LanguagesPresenter
  override fun createPresenter() = presenter
  private val binding by viewBinding(FragmentLanguagesSelectionBinding::class.java)

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    presenter = LanguagesPresenter(this)
    return inflater.inflate(R.layout.fragment_languages_selection, container, false)
  }

  override fun resolveLayoutRes(visibility: Int) = 3

  /**
   * Checked-change listeners fire for both checking and unchecking, so only the newly checked
   * button's tag is sent as the selection.
   */
  private val audioCheckListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
    if (isChecked) {
      PlayerManager.setAudio(button.tag as String)
    }
  }

  private val subtitleCheckListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
    if (isChecked) {
      PlayerManager.setSubtitles(button.tag as String)
    }
  }

  override fun onStart() {
    super.onStart()

    // The toolbar data is optional; when it is present, the toolbar's back action closes the menu
    // like a system back press.
    arguments?.getParcelable<SubMenuToolbarData>("SUB_MENU_TOOLBAR_DATA_ARG")?.let { subMenuToolbarData ->
      binding.subMenuToolbar.setData(subMenuToolbarData) { activity?.onBackPressed() }
    }

    // The rebuild goes through the presenter's view, which is this fragment itself.
    val languagesPresenter = presenter
    // languages are only shown when both audio and subtitle tracks are known
    bothNotNull(PlayerManager.audio, PlayerManager.subtitles)?.let { (audios, subtitles) ->
      languagesPresenter.view.showLanguages(audios, subtitles)
    }
  }

  /**
   * Each pair holds the list of language codes and the code currently selected. Both groups are
   * emptied first, so calling this again on a later onStart does not duplicate buttons.
   */
  override fun showLanguages(audios: Pair<List<String>, String>, subtitles: Pair<List<String>, String>) {
    binding.audioRadioGroup.removeAllViews()

    for (i in audios.first.indices) {
      val audioButton = createLanguageButton(getLanguageName(audios.first[i], false))
      audioButton.tag = audios.first[i]
      binding.audioRadioGroup.addView(audioButton)

      // Codes are compared ignoring case: for (["eng","spa"], "SPA") the second button is checked.
      // If two codes match, the last one stays checked.
      if (audios.second.equals(audios.first[i], true)) {
        binding.audioRadioGroup.check(audioButton.id)
      }

      // The child count is 1 only right after the first audio button is added, so focus lands on
      // the top entry.
      if (binding.audioRadioGroup.childCount == 1) {
        audioButton.requestFocus()
      }

      // The listener is attached after the initial check, so drawing the menu does not send the
      // current track back to PlayerManager.
      audioButton.setOnCheckedChangeListener(audioCheckListener)
    }

    binding.subtitleRadioGroup.removeAllViews()

    val subtitleButtonNone =
      createLanguageButton(this@LanguagesFragment.resources.getString(R.string.none))
    subtitleButtonNone.tag = SubtitleLanguage.NONE.name
    binding.subtitleRadioGroup.addView(subtitleButtonNone)
    // "None" is checked by default, and a later matching subtitle check replaces it because a
    // radio group keeps one selection.
    binding.subtitleRadioGroup.check(subtitleButtonNone.id)
    subtitleButtonNone.setOnCheckedChangeListener(subtitleCheckListener)

    for (i in subtitles.first.indices) {
      val subtitleButton = createLanguageButton(getLanguageName(subtitles.first[i], true))
      subtitleButton.tag = subtitles.first[i]
      binding.subtitleRadioGroup.addView(subtitleButton)

      if (subtitles.second.equals(subtitles.first[i], true)) {
        binding.subtitleRadioGroup.check(subtitleButton.id)
      }

      subtitleButton.setOnCheckedChangeListener(subtitleCheckListener)
    }
  }

  private fun createLanguageButton(languageName: String): RadioButton {
    val languageButton = RadioButton(context)
    // A generated id is needed because RadioGroup.check selects buttons by id.
    languageButton.id = View.generateViewId()
    languageButton.isFocusable = true
    languageButton.text = languageName.capitalize()
    languageButton.alpha = 0.4f
    languageButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.font_big_title))
    languageButton.setPadding(24, 0, 0, 0)
    // Without a context, the font and tint are skipped and the button keeps its defaults.
    context?.let { context ->
      languageButton.typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
      // Both the checked and unchecked states get the same colour, so the radio mark's colour does
      // not change when selected.
      languageButton.buttonTintList = ColorStateList(
        arrayOf(
          intArrayOf(-android.R.attr.state_checked),
          intArrayOf(android.R.attr.state_checked)
        ), intArrayOf(
          context.getColor(R.color.white_text),
          context.getColor(R.color.white_text)
        )
      )
    }
    languageButton.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.drawable.button_focus_animator)

    return languageButton
  }

}
