/*
 * Declares one method that returns an int from a writer, an id and a type.
 */
package unnamed;

public interface OffsetReader {
    int readOffset(OffsetWriter writer, long id, int type);
}
