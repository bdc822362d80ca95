package com.valmevia.bravifen.integrations

class WatchHeartRateSequenceTracker {
    private val received = mutableSetOf<Int>()

    var sessionId: Long = -1L
        private set

    var highestContiguousSequence: Int = -1
        private set

    var requestedSequence: Int = -1
        private set

    private var highestSeenSequence: Int = -1

    /**
     * Switches to a new positive session id and resets the received sequences.
     * Returns false when the id is not positive or is already the current session.
     */
    fun beginSession(newSessionId: Long): Boolean {
        if (newSessionId <= 0L || newSessionId == sessionId) return false
        sessionId = newSessionId
        received.clear()
        highestContiguousSequence = -1
        highestSeenSequence = -1
        // The request starts at 0 until samples arrive. After a gap-free accept it becomes -1.
        requestedSequence = 0
        return true
    }

    fun requestFullHistory() {
        requestedSequence = 0
    }

    fun accept(sequence: Int): Boolean {
        // Negative or already-received sequences return false and leave all state untouched, so
        // duplicates never change the request.
        if (sequence < 0 || !received.add(sequence)) return false
        highestSeenSequence = maxOf(highestSeenSequence, sequence)
        // Advance over buffered sequences. With 0, 1 and 3 received this stops at 1, and the
        // request below becomes 2.
        while (received.contains(highestContiguousSequence + 1)) {
            highestContiguousSequence += 1
        }
        // Ask for the first missing sequence, or nothing when there is no gap.
        requestedSequence = if (highestContiguousSequence < highestSeenSequence) {
            highestContiguousSequence + 1
        } else {
            -1
        }
        return true
    }
}
