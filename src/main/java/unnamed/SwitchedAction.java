/*
 * One action class with two behaviours chosen by kind. Kind 0 submits the incoming SessionRequest
 * to the repository's ownerRouter with the stored target. Any other kind places the stored
 * Placeable in the given PlacementContext.
 */
package unnamed;

public final class SwitchedAction implements FunctionOne {
    public final int kind;

    public SwitchedAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final Object first;
    public final Object second;

    @Override
    public final Object invoke(Object obj) {
        var unit = Unit.INSTANCE;
        switch (kind) {
            case 0 -> {
                WorkoutRepository repo = (WorkoutRepository) first;
                RequestTarget target = (RequestTarget) second;
                SessionRequest req = (SessionRequest) obj;
                repo.ownerRouter.submit(req, target);
                return unit;
            }
            default -> {
                ScaledBoxLayoutNode node = (ScaledBoxLayoutNode) first;
                Placeable placeable = (Placeable) second;
                PlacementContext scope = (PlacementContext) obj;
                // With reverseLayout set the placeable goes to the end, otherwise to the start;
                // both calls pass 0 and the node's spacing converted by toPixels.
                if (node.reverseLayout) {
                    PlacementContext.placeEnd(scope, placeable, scope.toPixels(0.0f), scope.toPixels(node.spacing));
                } else {
                    PlacementContext.placeStart(scope, placeable, scope.toPixels(0.0f), scope.toPixels(node.spacing));
                }
                return unit;
            }
        }
    }
}
