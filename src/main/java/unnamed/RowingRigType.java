/*
 * Lists the rowing boat classes plus two indoor session types.
 */
package unnamed;

public enum RowingRigType {
    SINGLE_SCULL_1X,
    DOUBLE_OR_PAIR_2X_2MINUS,
    FOUR_4X_4MINUS,
    EIGHT_8PLUS,
    INDOOR_ENDURANCE,
    INDOOR_POWER_TEST;
}
