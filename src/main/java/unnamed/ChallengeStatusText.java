/*
 * Renders one status label for a portal challenge inside a card, choosing the text from the
 * joining flag and then the challenge's state flags. invoke receives a card scope, the composer
 * and an int of flags, and when composer.T returns false it calls composer.W instead of drawing.
 * The variant field selects a switch branch, but case 0 and the default branch run identical
 * steps, so every variant yields the same label for the same inputs.
 */
package unnamed;

public final class ChallengeStatusText implements ComposableFunction3 {
    /**
     * Selects the switch branch in invoke; no value of it changes which text is drawn.
     */
    public final int variant;
    public final PortalChallenge challenge;
    /**
     * When true the label is "Joining..." whatever the challenge's own flags say.
     */
    public final boolean joining;

    public ChallengeStatusText(boolean z, PortalChallenge portalChallenge, int i) {
        this.variant = i;
        this.joining = z;
        this.challenge = portalChallenge;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        String str;
        Unit unit = Unit.a;
        WeightModifier cardScope = (WeightModifier) obj;
        kz0 composer = (kz0) obj2;
        int intValue = ((Integer) obj3).intValue();
        boolean z = this.joining;
        PortalChallenge portalChallenge = this.challenge;
        switch (this.variant) {
            case 0:
                // getClass() throws NullPointerException for a null scope, so the scope must be
                // non-null even though nothing else reads it.
                cardScope.getClass();
                // With flags 16, (16 & 17) == 16 makes the second argument false; with 0, 1 or 17
                // it is true.
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    // Flags are tested in priority order: joining, rewarded, completed, joined,
                    // closed, then future, so a challenge that is both completed and rewarded
                    // reads "Rewarded", and one with none set reads "Accept challenge".
                    if (z) {
                        str = "Joining...";
                    } else if (portalChallenge.rewarded) {
                        str = "Rewarded";
                    } else if (portalChallenge.completed) {
                        str = "Completed";
                    } else if (portalChallenge.joined) {
                        str = "Joined";
                    } else if (portalChallenge.closed) {
                        str = "Closed";
                    } else {
                        str = portalChallenge.future ? "Not open yet" : "Accept challenge";
                    }
                    ChartComposables.LabeledMetric(str, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
            default:
                cardScope.getClass();
                if (composer.T(intValue & 1, (intValue & 17) != 16)) {
                    if (z) {
                        str = "Joining...";
                    } else if (portalChallenge.rewarded) {
                        str = "Rewarded";
                    } else if (portalChallenge.completed) {
                        str = "Completed";
                    } else if (portalChallenge.joined) {
                        str = "Joined";
                    } else if (portalChallenge.closed) {
                        str = "Closed";
                    } else {
                        str = portalChallenge.future ? "Not open yet" : "Accept challenge";
                    }
                    ChartComposables.LabeledMetric(str, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    break;
                } else {
                    composer.W();
                    break;
                }
        }
        return unit;
    }
}
