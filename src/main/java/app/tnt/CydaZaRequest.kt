/*
 * Forwards this request to the service callback's onCydaZaRequest when a callback is set.
 */
package app.tnt

class CydaZaRequest {
    operator fun invoke() =
        RashPlayerService.callback?.onCydaZaRequest()
}
