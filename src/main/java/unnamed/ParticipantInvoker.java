package unnamed;

/**
 * Holds every argument for an image render so that UiHelpers.renderImage can be replayed later
 * when a composer is passed in.
 */
public final class ParticipantInvoker implements ObjectPairOperation {
    public final ImagePainter owner;
    public final String label;
    public final UiModifier modifier;
    public final PlacementAlignment slot;
    public final OAuthConfig config;
    public final float weight;
    public final int flags;
    public final int extraFlags;

    public ParticipantInvoker(ImagePainter owner, String label, UiModifier modifier, PlacementAlignment slot, OAuthConfig config, float weight, int flags, int extraFlags) {
        this.owner = owner;
        this.label = label;
        this.modifier = modifier;
        this.slot = slot;
        this.config = config;
        this.weight = weight;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        ((Integer) obj2).getClass();
        // The low bit is forced on in the stored flags before they are merged, so the render
        // always gets that bit set whatever flags were captured.
        int changed = Geometry.mergeFlags(this.flags | 1);
        UiHelpers.renderImage(this.owner, this.label, this.modifier, this.slot, this.config, this.weight, composer, changed, this.extraFlags);
        return UnitValue.INSTANCE;
    }
}
