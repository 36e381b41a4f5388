package app.services

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine to bind the signature service.
 */
class BindServiceCoroutine {
    /**
     * Binds the signature service or reuses the live binder; the returned binder is dropped.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        SignatureService.useBindService()
    }
}
