/*
 * Composable body that draws one LabeledMetric label naming the target ChallengeStatus: mode 0
 * gives the unassigned-local-data prompt and any other mode gives the upload-imported-workouts
 * prompt. The name shown is displayName, falling back to name when displayName is null.
 */
package unnamed;

public final class ImportLabelContent implements ComposableFunction3 {
    public final int mode;
    public final ChallengeStatus target;

    public ImportLabelContent(ChallengeStatus challengeStatus, int mode) {
        this.mode = mode;
        this.target = challengeStatus;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        ChallengeStatus target = this.target;
        switch (mode) {
            case 0: {
                WeightModifier scope = (WeightModifier) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                // getClass() on the scope throws NullPointerException if no scope was passed; the
                // scope is otherwise unused.
                scope.getClass();
                // When shouldExecute reports nothing to redraw, the group is skipped so the label
                // emitted earlier stays as it is.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    String displayName = target.displayName;
                    ChartComposables.LabeledMetric(Appender.join("Use unassigned local data for @", displayName == null ? target.name : displayName), null, 0L, null, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Every mode other than 0 lands here, so both branches must be edited together if the
            // label call changes.
            default: {
                WeightModifier scope = (WeightModifier) obj;
                Composer composer = (Composer) obj2;
                int changed = (Integer) obj3;
                scope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    String displayName = target.displayName;
                    ChartComposables.LabeledMetric(Appender.join("Upload imported workouts to @", displayName == null ? target.name : displayName), null, 0L, null, 0L, null,
                            0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
