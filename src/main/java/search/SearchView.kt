/*
 * Defines how search results, empty results, errors and external links reach the screen.
 */
package search

import search.result.SearchResultItem

interface SearchView {
    fun showResults(results: List<SearchResultItem>, query: String?)

    fun showError()

    fun openLink(url: String)

    fun showNoResults()
}
