/*
 * A callback that looks up one entry of a list by a fixed index and hands it, wrapped as
 * composable content, to the default EqualityPolicy renderer.
 */
package unnamed;

import java.util.List;

// Renders the list entry at the stored index with the given composer.
public final class ListItemRenderer implements ComposableFunction3 {
    public final int index;

    public ListItemRenderer(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object itemState, Object content, Object ignored) {
        List page = (List) itemState;
        Composer composer = (Composer) content;
        ((Number) ignored).intValue();
        EqualityPolicy textProvider = EqualityPolicy.DEFAULT;
        // Throws IndexOutOfBoundsException when index lies past the end of the list.
        ListEntry label = (ListEntry) page.get(index);
        ComposableLambdaWrapper body = new ComposableLambdaWrapper(new EntryContent(2, label));
        textProvider.render(body, 0.0f, 0L, composer, 3072);
        return Unit.INSTANCE;
    }
}
