/*
 * A marker interface that adds no members to SpecBase, so the SpecBase contract applies unchanged.
 */
package unnamed;

public interface SharedInterface extends SpecBase {
}
