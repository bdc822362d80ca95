/*
 * Renders one text label through ChartComposables.LabeledMetric inside a composable lambda, and
 * caseIndex picks one of six styles. Each invoke call receives a layout scope, the UiComposer and
 * a change mask. It null-checks the scope and lets the composer decide whether to skip; otherwise
 * it emits the label. The branches differ only in the text derived from label, the modifier,
 * color, font weight or type style, and the flag integers passed to LabeledMetric.
 */
package unnamed;

public final class ChartLabelContent implements ComposableFunction3 {
    public final String label;
    /**
     * Chooses the branch in invoke: 0 to 4 are explicit, and any other value, negative ones
     * included, falls to the default branch.
     */
    public final int caseIndex;

    public ChartLabelContent(String label , int caseIndex) {
        this.caseIndex  =  caseIndex;
        this.label = label;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (caseIndex) {
            case 0: {
            WeightModifier scrollState = (WeightModifier)p1;
                UiComposer it = (UiComposer)p2;
            int $changed= (Integer) p3;String s= label;
             boolean enabled = true;
                // getClass() throws NullPointerException when the scope is null, so a missing
                // scope fails before any composer call.
                scrollState.getClass();
             // The second argument is enabled unless the mask bits 1 and 16 read exactly 16: for
             // $changed = 16 it is false, for 17 or 0 it stays true. When shouldExecute answers
             // false, the group is skipped and UnitValue is returned without drawing.
             if (!it.shouldExecute($changed & 1, ($changed & 17) != 16 ? enabled : false)) {
                 it.skipToGroupEnd();
                 return UnitValue.INSTANCE;
             }

            // The text passed is Appender.join of the fixed prefix and the label.
            ChartComposables.LabeledMetric(Appender.join("Unblock ", s), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it, 0, 0, 262142);return UnitValue.INSTANCE;
        }
            case 1: {
            WeightModifier scrollState = (WeightModifier)p1;
                UiComposer it = (UiComposer)p2;
            int $changed= (Integer) p3;
             scrollState.getClass();
             boolean enabled = true;
             if (!it.shouldExecute($changed & 1, ($changed & 17) != 16 ? enabled : false)) {
                 it.skipToGroupEnd();
                 return UnitValue.INSTANCE;
             }

            ChartComposables.LabeledMetric(label, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it, 0, 0, 262142);return UnitValue.INSTANCE;
        }
            case 2: {
            WeightModifier scrollState = (WeightModifier)p1;
                UiComposer it = (UiComposer)p2;
            int $changed= (Integer) p3;
             scrollState.getClass();
             boolean enabled = true;
             if (!it.shouldExecute($changed & 1, ($changed & 17) != 16 ? enabled : false)) {
                 it.skipToGroupEnd();
                 return UnitValue.INSTANCE;
             }

            // String.concat throws NullPointerException on a null label, so this branch needs a
            // non-null label; it also passes FontWeights.EMPHASIS and its own flag values.
            ChartComposables.LabeledMetric("Units: ".concat(label), null, 0L, null, 0L, FontWeights.EMPHASIS, 0L, null, 0L, 0, false, 1, 0, null, it, 1572864, 24576, 245694);return UnitValue.INSTANCE;
        }

            case 3: {
            StackScope scrollState = (StackScope) p1;
            UiComposer it = (UiComposer) p2;
            int $changed = (Integer) p3;
            scrollState.getClass();
            boolean enabled = true;
            if (!it.shouldExecute($changed & 1, ($changed & 17) != 16 ? enabled : false)) {
                it.skipToGroupEnd();
                return UnitValue.INSTANCE;
            }

            // Adds 14 units of padding and takes mutedColor from the color scheme the composer
            // supplies through ColorsKt.localColors.
            Modifier2 modifier = ModifiersKt.padding(Dimension.INSTANCE, 14.0F);
            long color = ((ColorScheme2) it.consume(ColorsKt.localColors)).mutedColor;
            ChartComposables.LabeledMetric(label, modifier, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it, 48, 0, 262136);
            return UnitValue.INSTANCE;
        }
            case 4:{

            WeightModifier s = (WeightModifier)p1;
                UiComposer it = (UiComposer)p2;
            int $changed = (Integer) p3;
             s.getClass();
             boolean enabled = true;
             if (!it.shouldExecute($changed & 1, ($changed & 17) != 16 ? enabled : false)) {
                 it.skipToGroupEnd();
                 return UnitValue.INSTANCE;
             }

            // Only whether label is null matters here; its content is never shown.
            String text = label != null ? "Use last activity" : "Use template";
            ChartComposables.LabeledMetric(text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, it, 0, 0, 262142);return UnitValue.INSTANCE;
            
        }
            default:{
            StackScope scrollState = (StackScope)p1;
                UiComposer it = (UiComposer)p2;
            int $changed= (Integer) p3;
             scrollState.getClass();
             boolean enabled = true;
             if (!it.shouldExecute($changed & 1, ($changed & 17) != 16 ? enabled : false)) {
                 it.skipToGroupEnd();
                 return UnitValue.INSTANCE;
             }

            // Uses 12 units of padding and the labelStyle from the composer's type scale instead
            // of a color.
            Modifier2 modifier = ModifiersKt.padding(Dimension.INSTANCE, 12.0F);
            TextAppearance style = ((TypeScale) it.consume(TypographyKt.localTypeScale)).labelStyle;
            ChartComposables.LabeledMetric(label, modifier, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, it, 48, 0, 131068);return UnitValue.INSTANCE;
        }
        }
    }

}
