/*
 * Shows an empty-state screen whose message, picture and picture height come from a LibraryType
 * stored in the fragment arguments. The layout is inflated in onCreateView and filled in
 * onViewCreated, which reads the type once for each of the three values.
 */
package library

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import net.soldenia.androidtv.storf.R

class EmptyLibraryFragment : Fragment() {

  /**
   * Parcelable so a value can be placed in the arguments Bundle; imageHeight is assigned directly
   * to layoutParams.height, so it is in pixels, not dp.
   */
  @Parcelize
  enum class LibraryType(
    val titleRes: Int,
    val imageRes: Int,
    val imageHeight: Int
  ) : Parcelable {
    LIB(R.string.empty_library, R.drawable.empty_library, 400),
    VOD(R.string.empty_vod_library, R.drawable.empty_vod, 530)
  }

  private fun getLibraryType(): LibraryType {
    // A missing arguments Bundle or a missing key both fall back to LIB.
    return arguments?.getParcelable<LibraryType>("LIBRARY_TYPE_ARG") ?: LibraryType.LIB
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_empty_lib, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    view.findViewById<TextView>(R.id.emptyDescription).text =
      getString(getLibraryType().titleRes)
    // Reassigning layoutParams rather than only changing them makes the view request a new layout,
    // so the new height takes effect.
    view.findViewById<ImageView>(R.id.emptyImage).apply {
      setImageDrawable(
        ContextCompat.getDrawable(
          requireContext(),
          getLibraryType().imageRes
        )
      )
    }.layoutParams = view.findViewById<ImageView>(R.id.emptyImage).layoutParams
      .apply {
        height = getLibraryType().imageHeight
      }
  }
}
