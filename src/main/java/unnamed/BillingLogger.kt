/*
 * Gates billing work on the initFailed flag: a DEAD state from onPurchaseStateChanged sets it,
 * after which logBillingEvent stops sending and both delay methods stop returning zero and compute
 * through client, which each method casts to the type it needs.
 */
package unnamed

class BillingLogger : StateCallback, DelayConnection {
    var initFailed: Boolean = false
    var client: Any? = null

    override fun computeDelay(rate: Long, maxForRate: Int, basis: Long): Long {
        // Until initialization has failed no delay is computed, and a busy target also yields
        // zero.
        if (!initFailed) return 0L

        val scheduler = client as Scheduler
        if (scheduler.target.isBusy()) return 0L

        // The basis is unpacked, adjusted, dispatched to the target, adjusted again and packed
        // back.
        return scheduler.pack(
            scheduler.adjust(
                scheduler.target.dispatch(
                    scheduler.adjust(scheduler.unpack(basis))
                )
            )
        )
    }

    override fun onPurchaseStateChanged(state: ServiceState) {
        synchronized((client as ServiceHandle).lock) {
            val handle = client as ServiceHandle
            // The same monitor is re-entered, which Kotlin allows, so connected and released are
            // read as one consistent pair.
            val available = synchronized(handle.lock) { handle.isConnected && !handle.isReleased }
            if (!available || initFailed) return

            // DEAD sets initFailed, but this state is still forwarded to the listener once; later
            // calls return early.
            if (ServiceState.DEAD == state) {
                initFailed = true
            }

            handle.listener.onStateChanged(state)
        }
    }

    fun logBillingEvent(workSpec: LogEntry) {
        if (initFailed) {
            BillingLog.warn("BillingLogger", "Skipping logging since initialization failed.")
            return
        }

        // Send failures are caught and reported as a warning instead of reaching the caller.
        runCatching {
            (client as EventTransport).send(LogEnvelope(workSpec))
        }.onFailure {
            BillingLog.warn("BillingLogger", "logging failed.")
        }
    }

    override suspend fun suspendDelay(rate: Long, basis: Long): PackedDelta {
        val result = if (!initFailed) {
            0L
        } else {
            val scheduler = client as Scheduler
            // When suppressed, zero is combined with the basis instead of a settled value.
            val specResult = if (scheduler.suppressed) {
                0L
            } else {
                scheduler.settle(basis).value
            }
            PackedDelta.combine(basis, specResult)
        }
        return PackedDelta(result)
    }
}
