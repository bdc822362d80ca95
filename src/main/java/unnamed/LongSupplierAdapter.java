package unnamed;

/**
 * Exposes the source's time, read with a fixed flag, as a {@link TimeSource}.
 */
public final class LongSupplierAdapter implements TimeSource {
  public final TimeSource2 source;
  public final boolean forced;

  public LongSupplierAdapter(TimeSource2 source, boolean forced) {
    this.source = source;
    this.forced = forced;
  }

  /**
   * Every read passes the flag fixed at construction; callers cannot choose it.
   */
  @Override
  public final long getTimeMillis() {
    return source.readTime(forced);
  }
}
