package unnamed

class BitSetCollector(private val set: vd3) {
    // Yields the values below the base first, then the set bits of the low and high words.
    suspend operator fun invoke(scope: f63) {
        val highBits: Long = set.f
        val base: Long = set.h
        val lowBits: Long = set.g
        val below: LongArray? = set.i

        below?.forEach { scope.b(it) }
        // A zero word is skipped without scanning its 64 bits.
        if (lowBits != 0L) {
            for (i in 0 until 64) {
                // Bit i of lowBits yields base + i. For example, bit 3 with a base of 100 yields
                // 103.
                if (lowBits and (1L shl i) != 0L) {
                    scope.b(base + i)
                }
            }
        }
        if (highBits != 0L) {
            for (i in 0 until 64) {
                // The high word covers values from base + 64 to base + 127.
                if (highBits and (1L shl i) != 0L) {
                    scope.b(base + i + 64L)
                }
            }
        }
    }
}
