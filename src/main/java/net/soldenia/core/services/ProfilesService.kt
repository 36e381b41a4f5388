/*
 * Keeps an in-memory cache of profiles that mirrors what UserRepository returns, with every read
 * and write of the list guarded by profilesLock. Create, update and delete call the repository on
 * ioDispatcher and change the cache only after the call succeeds. getProfilesList waits for a
 * refresh that is still active, or else refreshes when forced or when the cache is empty, and then
 * returns a copy.
 */
package net.soldenia.core.services

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Profile

object ProfilesService {
    private val userRepository: UserRepository by lazy { UserRepository }
    
    private val profiles: MutableList<Profile> = mutableListOf()
    private val profilesLock = Mutex()
    @VisibleForTesting
    internal var defaultDispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
    @VisibleForTesting
    internal var ioDispatcher: kotlinx.coroutines.CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
    
    /**
     * Latest refresh, kept so that concurrent callers can join it; it completes with the caught
     * ApiException, or null on success.
     */
    private var currentRefreshJob: Deferred<ApiException?>? = null
    private val refreshLock = Object()
    
    private fun refreshProfilesAsync(): Deferred<ApiException?> {
        // The fetch runs in a new scope on ioDispatcher, and an ApiException is returned as a
        // value, so awaiting this job does not throw it.
        return CoroutineScope(ioDispatcher).async {
            val fetchedProfiles = try {
                UserRepository.getProfilesList()
            } catch (e: ApiException) {
                // Returning early leaves the cache untouched, so the previous profiles survive a
                // failed fetch.
                return@async e
            }
            
            withContext(defaultDispatcher) {
                // Clearing and refilling under one lock means readers never see a half-replaced
                // list.
                profilesLock.withLock {
                    clearList()
                    profiles.addAll(fetchedProfiles)
                }
            }
            null
        }
    }
    
    @VisibleForTesting
    internal fun clearList() {
        profiles.clear()
    }
    
    suspend fun createProfile(toCreate: Profile): Profile? {
        val created = withContext(ioDispatcher) {
            userRepository.createProfile(toCreate)
        } ?: return null
        profilesLock.withLock {
            profiles.add(created)
        }
        return created
    }
    
    suspend fun updateProfile(toUpdate: Profile): Profile? {
        val updated = withContext(ioDispatcher) {
            userRepository.updateProfile(toUpdate)
        } ?: return null
        profilesLock.withLock {
            // A profile with no cached entry of the same id is not inserted.
            val index = profiles.find { p -> p.id == updated.id }?.let { profiles.indexOf(it) }
            if (index != null) {
                profiles[index] = updated
            }
        }
        return updated
    }
    
    suspend fun deleteProfile(profileId: String): Boolean {
        val success = withContext(ioDispatcher) {
            userRepository.deleteProfile(profileId)
        }
        if (!success) {
            return false
        }
        profilesLock.withLock {
            val index = profiles.find { it.id == profileId }?.let { profiles.indexOf(it) }
            if (index != null) {
                profiles.removeAt(index)
            }
        }
        return true
    }
    
    suspend fun getProfilesList(forceRefresh: Boolean = false): List<Profile> {
        var isAsync = false
        
        // A refresh is already running: wait for it instead of starting another one.
        currentRefreshJob?.let { job ->
            if (job.isActive) {
                isAsync = true
                // After joining, isAsync skips the refresh below even when forceRefresh is true,
                // so the result is whatever the joined job stored.
                job.join()
            }
        }
        
        // For example, the first call on an empty cache fetches, and a later call with
        // forceRefresh false reads the filled cache directly.
        if (!isAsync && (forceRefresh || profilesLock.withLock { profiles.isEmpty() })) {
            currentRefreshJob = refreshProfilesAsync()
            currentRefreshJob?.start()
            val error = currentRefreshJob?.await()
            synchronized(refreshLock) {
                refreshLock.notifyAll()
            }
            if (error != null) {
                // The rethrown error reaches the caller, and the cache keeps its previous
                // contents.
                throw error
            }
        }
        
        return profilesLock.withLock {
            // Returns a copy, so callers cannot change the cache through it and later updates do
            // not alter it.
            profiles.toList()
        }
    }
}
