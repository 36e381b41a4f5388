/*
 * A callable that fades the preview's player container to full opacity over the platform's long
 * animation duration.
 */
package app.content

import net.soldenia.androidtv.ui.main.home.category.CategoryPreview

class PreviewFadeIn(private val preview: CategoryPreview) : () -> Unit {
    override fun invoke() {
        preview.binding.playerContainer.animate()
            .alpha(1f)
            .setDuration(preview.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
            .start()
    }
}
