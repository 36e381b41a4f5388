/*
 * Callback that receives a formatted image URL once one is selected.
 */
package app.ui.listeners

import net.soldenia.core.model.FormattedImgUrl

interface ImageUrlListener {
    fun onImageUrlSelected(formattedImgUrl: FormattedImgUrl)
}
