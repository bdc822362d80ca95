/*
 * Enumerates seven import outcomes, from ADDED through REJECTED, in fixed ordinal order.
 */
package unnamed;

public enum ImportStatus {
  ADDED,
  MATCHED,
  UPDATED,
  DUPLICATE,
  DEFERRED,
  SKIPPED,
  REJECTED
}
