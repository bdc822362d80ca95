/*
 * Holds one Class object as a token that stands for a type.
 */
package unnamed;

public final class TypeToken {
    public final Class type;

    public TypeToken(Class clazz) {
        this.type = clazz;
    }
}
