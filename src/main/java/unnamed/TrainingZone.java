/*
 * Lists five numbered training zones, Z1 to Z5, plus UNKNOWN.
 */
package unnamed;

public enum TrainingZone {
   Z1,
   Z2,
   Z3,
   Z4,
   Z5,
   UNKNOWN;
}
