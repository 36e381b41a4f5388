/*
 * Forwards a StatDataModel's variant and source position to the shared StatsManager, and clears
 * StatsManager's model data whenever an observed lifecycle resumes.
 */
package net.soldenia.core.ui.services

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import net.soldenia.core.model.StatDataModel
import net.soldenia.stats.StatsManager

class StatModelDataService : LifecycleObserver {
    /**
     * Fires only after an instance is added to a Lifecycle as an observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        StatsManager.clearModelData()
    }

    fun recordHit(hit: StatDataModel) {
        StatsManager.setVariantId(hit.variant)
        StatsManager.setElementSourceData(hit.source, hit.column, hit.rank, hit.line)
    }
}
