/*
 * Holds a fixed layout configuration and, on submitItems, builds a Measurer from the scope's
 * ItemsBuilder and passes it to the stored callback. The constructor stores its arguments as
 * given, except defaultStyle, which it always takes from CoroutineUtils.defaultStyle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayoutRequestHandler {
    public final ScopeHolder scope;
    public final NodeProvider nodeProvider;
    public final Measurer measurer;
    public final boolean active;
    public final boolean enabled;
    public final SizeSpec sizeSpec;
    public final Mapper constraints;
    public final GeometrySpec geometry;
    public final ModifierSet modifiers;
    public final StyleSpec defaultStyle;
    public final int count;
    public final ValueFunction callback;

    public LayoutRequestHandler(
        ScopeHolder scope,
        NodeProvider nodeProvider,
        Measurer measurer,
        boolean active,
        boolean enabled,
        SizeSpec sizeSpec,
        Mapper constraints,
        GeometrySpec geometry,
        ModifierSet modifiers,
        ValueFunction callback,
        int count) {
        StyleSpec style = CoroutineUtils.defaultStyle;
        this.scope = scope;
        this.nodeProvider = nodeProvider;
        this.measurer = measurer;
        this.active = active;
        this.enabled = enabled;
        this.sizeSpec = sizeSpec;
        this.constraints = constraints;
        this.geometry = geometry;
        this.modifiers = modifiers;
        this.defaultStyle = style;
        this.callback = callback;
        this.count = count;
    }

    public final void submitItems(List items) {
        ItemsBuilder list = this.scope.builder;
        // Copying into a new ArrayList leaves the caller's list unchanged and makes room to insert
        // a LeadingItem at index 0. For example, items [a, b] reach the builder as [LeadingItem,
        // a, b]. A null items list throws in the copy.
        ArrayList mutable = new ArrayList(items);
        mutable.add(0, new LeadingItem());
        Measurer built = list.build(mutable);
        // The built Measurer goes only to callback; submitItems itself returns nothing.
        this.callback.call(built);
    }
}
