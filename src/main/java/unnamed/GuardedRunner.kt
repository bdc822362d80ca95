package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GuardedRunner(s: String) {

    private val mutex = Mutex()

    private val counter = Counter(5)

    private val pool = ObjectPool(0, PoolEntryFactory(2, null, 2))

    fun currentCount() = counter.value.get()

    /**
     * Suspends until the mutex is free.
     */
    suspend fun runExclusive(block: suspend () -> Any?) = mutex.withLock { block() }

    // Runs the block whether or not the lock was free and tells it which case applies.
    suspend fun tryRunExclusive(block: suspend (Boolean) -> Any?): Any? {
        // tryLock never waits; block receives false when another holder has the lock.
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            // Only a lock taken here is released; unlocking a mutex that is not locked throws.
            if (locked) mutex.unlock()
        }
    }
}
