/*
 * Groups four collaborators into one immutable holder; the constructor stores each reference
 * exactly as given, with no null checks.
 */
package unnamed;

public final class ProviderBundle {
    public final ComposeStateCache first;
    public final StateMapper second;
    public final ValueProvider third;
    public final ProviderScope fourth;

    public ProviderBundle(ComposeStateCache first, StateMapper second, ValueProvider third, ProviderScope fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
