/*
 * Two-argument callback that renders LabeledMetric with the content's label and default arguments
 * when the composer says to run, and otherwise skips to the group end. Both mode branches hold
 * identical code, so every mode value gives the same result.
 */
package unnamed;

public final class ContentLambda2 implements ObjectPairOperation {
    public final int mode;
    public final LabelSource content;

    public ContentLambda2(LabelSource content, int mode) {
        this.mode = mode;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = mode;
        EmptyResult unit = EmptyResult.INSTANCE;
        ComposerScope composer = (ComposerScope) obj;
        // Unboxing throws when obj2 is null or not an Integer.
        int changed = (Integer) obj2;
        switch (i) {
            case 0:
                // Both arguments come from the two low bits of changed; with changed = 2 they are
                // 0 and false.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ChartComposables.LabeledMetric(this.content.label, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ChartComposables.LabeledMetric(this.content.label, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
