package unnamed

/**
 * Pointer-input step with two variants: kind 0 resolves a press into a drag, a release or a
 * cancellation; kind 1 waits for the next down that comes at least 40 ms after [source].
 */
internal class GestureResolver private constructor(
  private val kind: Int,
  private val delayMillis: Long,
  private val source: Any,
) : suspend (WorkSpecHolder) -> Any? {

  /**
   * Kind 0 reads and writes the packed value stored in the [DurationMillis] holder.
   */
  constructor(delayMillis: Long, source: DurationMillis) : this(0, delayMillis, source)

  constructor(source: Task) : this(1, 0L, source)

  override suspend fun invoke(input: WorkSpecHolder): Any? {
    if (kind == 0) {
      val holder = source as DurationMillis
      val change = DragDetection.awaitSlop(input, delayMillis) { slopChange, overSlop ->
        slopChange.consume()
        // The over-slop amount is kept in the holder, and the result check below reads it from
        // there.
        holder.value = overSlop
      }
      // 0x7fc00000 in both 32-bit halves marks a packed value that was never set
      return if (change != null && (holder.value and 0x7fffffff7fffffffL) != 9205357640488583168L) {
        ActionStub.Drag
      } else {
        val first: Task = CollectionUtils.first(input.lastEvent.data.changes)
        // A pointer lifted before reaching slop is a release. Its change is consumed so no other
        // handler acts on it again.
        if (UiHelpers.isReleased(first)) {
          first.consume()
          ActionStub.Up
        } else {
          ActionStub.Cancel
        }
      }
    } else {
      input.configuration()
      // The next down must come at least 40 ms after the previous one
      val minUptime = (source as Task).uptimeMillis + 40L
      var next: Task
      // Downs earlier than minUptime are dropped, not returned. The loop suspends until a late
      // enough one arrives.
      do {
        next = SegmentStore.awaitDown(input)
      } while (next.uptimeMillis < minUptime)
      return next
    }
  }
}
