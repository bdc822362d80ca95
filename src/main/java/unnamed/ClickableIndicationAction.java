/*
 * Runs one of two actions on a clickable node, chosen by mode. Mode 0 reads the indication from a
 * composition local, requires it to be an IndicationFactory, stores it on the node, and rebuilds
 * the node's indication when it replaces a different earlier factory. Any other mode calls the
 * node's click callback and returns TRUE.
 */
package unnamed;

public final class ClickableIndicationAction implements ActionSupplier {
    public final int mode;
    public final ClickableNode node;

    public ClickableIndicationAction(ClickableNode node, int mode) {
        this.mode = mode;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        ClickableNode node = this.node;
        switch (i) {
            case 0: {
                Object provided = IconHelpers.readCompositionLocal(node, ModifierUtils.applyModifier);
                if (!(provided instanceof IndicationFactory)) {
                    Checks.illegalArgument("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + provided);
                }
                IndicationFactory indication = (IndicationFactory) provided;
                IndicationFactory previousIndication = node.indicationFactory;
                node.indicationFactory = indication;
                // With no earlier factory the new one is only stored and nothing is rebuilt.
                if (previousIndication != null && !Equality.areEqual(indication, previousIndication)) {
                    IndicationNode interaction = node.indicationNode;
                    // A lazy node that has not created its indication yet has nothing to rebuild,
                    // so only the stored factory changes.
                    if (interaction != null || !node.lazyIndication) {
                        if (interaction != null) {
                            node.undelegate(interaction);
                        }
                        node.indicationNode = null;
                        node.recreateIndication();
                    }
                }
                return EmptyResult.INSTANCE;
            }
            default:
                node.onClick.supply();
                return Boolean.TRUE;

        }
    }
}
