package app.library.ui

/**
 * Delete result listener used in the Library delete confirmation.
 */
interface DeleteResultListener {
    /**
     * count is the number of recording ids requested and selects the plural form.
     */
    fun onDeleteResult(isDeleted: Boolean, count: Int)
}
