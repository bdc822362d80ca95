/*
 * Final subclass of FlatTable that adds no fields or behaviour of its own.
 */
package unnamed;

public final class FallbackRecord extends FlatTable {}
