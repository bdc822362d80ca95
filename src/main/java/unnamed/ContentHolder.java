/*
 * Immutable pairing of an int index with a Function2 content callback, both fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ContentHolder {
    public final Function2 content;
    public final int index;

    public ContentHolder(final int index, final Function2 content) {
        this.index = index;
        this.content = content;
    }
}
