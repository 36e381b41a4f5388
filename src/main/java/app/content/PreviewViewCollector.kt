/*
 * A callable that returns the preview's progress ring, title, description, info, youth thumbnail
 * and flag views as one list in fixed order. Each call builds a new list from the current binding.
 */
package app.content

import android.view.View
import net.soldenia.androidtv.ui.main.home.category.CategoryPreview

class PreviewViewCollector(private val preview: CategoryPreview) : () -> List<View> {
    override fun invoke(): List<View> = listOf(
        preview.binding.categoryPreviewProgressRing,
        preview.binding.categoryPreviewTitle,
        preview.binding.categoryPreviewDesc1,
        preview.binding.categoryPreviewDesc2,
        preview.binding.categoryPreviewInfo1,
        preview.binding.categoryPreviewInfo2,
        preview.binding.categoryPreviewInfo3,
        preview.binding.categoryPreviewYouthThumbnail,
        preview.binding.categoryPreviewFlag,
    )
}
