/*
 * Declares an empty abstract subtype of AbstractBase with no added members.
 */
package unnamed;

public abstract class AbstractNode extends AbstractBase {
}
