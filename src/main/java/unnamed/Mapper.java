/*
 * Maps one integer value separately to an x and a y integer.
 */
package unnamed;

public interface Mapper {
   int toX(int value);

   int toY(int value);
}
