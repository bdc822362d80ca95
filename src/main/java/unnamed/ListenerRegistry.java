/*
 * Contract for registering a callback and for deciding whether two items count as equal.
 */
package unnamed;

public interface ListenerRegistry {
    void addListener(RegistryCallback listener);
    boolean equalItems(Object obj, Object obj2);
}
