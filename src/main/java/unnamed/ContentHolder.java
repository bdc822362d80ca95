package unnamed;

/**
 * Pairs an index with its content; both are fixed at construction.
 */
public final class ContentHolder {
    public final ObjectPairOperation content;
    public final int index;

    public ContentHolder(final int index, final ObjectPairOperation content) {
        this.index = index;
        this.content = content;
    }
}
