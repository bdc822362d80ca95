/*
 * Wraps a measure scope so that item measurement is cached by index, while all density,
 * unit-conversion, layout-direction and session-creation calls pass straight through to the
 * wrapped scope. The item provider is read once, at construction, from the factory. To measure an
 * item, the class asks the provider for the item's key and content type and has the factory build
 * its content. The wrapped scope then measures that content with the key, and the resulting list
 * is kept by index.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class CachingMeasureScope implements SessionFactory {
    public final FlowProducer measureScope;
    public final ItemContentFactory factory;
    public final ItemProvider itemProvider;
    /**
     * Holds the measured list for each item index. Nothing in this class removes entries, so an
     * index measured once returns the same list for the life of this object.
     */
    public final IntKeyHashTable placeablesCache;

    public CachingMeasureScope(ItemContentFactory factory, FlowProducer measureScope) {
        this.factory = factory;
        this.measureScope = measureScope;
        // The provider is captured here a single time; later changes to what factory.itemProvider
        // yields are not seen by this scope.
        this.itemProvider = (ItemProvider) factory.itemProvider.invoke();
        LayoutRuntime.ensureReady();
        this.placeablesCache = new IntKeyHashTable();
    }

    @Override
    public final int roundPx(float f) {
        return this.measureScope.roundPx(f);
    }

    @Override
    public final float toSp(float f) {
        return this.measureScope.toSp(f);
    }

    @Override
    public final long toSpPacked(float f) {
        return this.measureScope.toSpPacked(f);
    }

    @Override
    public final float getFontScale() {
        return this.measureScope.getFontScale();
    }

    @Override
    public final float toSpFromInt(int i) {
        return this.measureScope.toSpFromInt(i);
    }

    @Override
    public final float getDensity() {
        return this.measureScope.getDensity();
    }

    @Override
    public final float toPx(float f) {
        return this.measureScope.toPx(f);
    }

    @Override
    public final int roundToPx(long j) {
        return this.measureScope.roundToPx(j);
    }

    public final List measureItem(int i) {
        IntKeyHashTable cache = this.placeablesCache;
        // A stored list is returned at once, so an index's content is built and measured only on
        // its first request.
        List list = (List) cache.get(i);
        if (list != null) {
            return list;
        }
        ItemProvider provider = this.itemProvider;
        Object key = provider.getKey(i);
        Object contentType = provider.getContentType(i);
        ItemContentFactory contentFactory = this.factory;
        // The key and content type for index i select the content from the factory; the same key
        // is also passed to collect.
        ItemContent content = contentFactory.getContent(i, key, contentType);
        List measured = this.measureScope.collect(content, key);
        // Stores the result before returning it, so repeated calls for index i skip the provider,
        // the factory and collect.
        cache.put(i, measured);
        return measured;
    }

    @Override
    public final SampleContext getLayoutDirection() {
        return this.measureScope.getLayoutDirection();
    }

    @Override
    public final long toDpFromPx(long j) {
        return this.measureScope.toDpFromPx(j);
    }

    @Override
    public final boolean isLookingAhead() {
        return this.measureScope.isLookingAhead();
    }

    @Override
    public final float toDpFromSp(long j) {
        return this.measureScope.toDpFromSp(j);
    }

    @Override
    public final long toPxPacked(long j) {
        return this.measureScope.toPxPacked(j);
    }

    @Override
    public final float toSpFromPx(long j) {
        return this.measureScope.toSpFromPx(j);
    }

    @Override
    public final LayoutResult createSessionWith(int i, int i2, Map map, ValueFunction valueFunction, ValueFunction valueFunction2) {
        return this.measureScope.createSessionWith(i, i2, map, valueFunction, valueFunction2);
    }

    @Override
    public final long toDpPacked(float f) {
        return this.measureScope.toDpPacked(f);
    }

    @Override
    public final LayoutResult createSession(int i, int i2, Map map, ValueFunction valueFunction) {
        return this.measureScope.createSession(i, i2, map, valueFunction);
    }
}
