/*
 * Wraps three composable calls behind one two-argument invoke. Each constructor fixes kind to 0, 1
 * or 2 and stores its arguments in shared Object fields, and invoke switches on kind, casts the
 * fields back and forwards them with the composer. Kind 0 calls ComposableOptions.compose, kind 1
 * calls UserDialogs.show and kind 2 calls FlowUtils.layout, each with flags first run through
 * Geometry.updateFlags.
 */
package unnamed;

public final class DispatchFunction2 implements Function2 {
    public final int kind;
    public final Object options;
    public final Object subject;
    public final Object leading;
    public final Object trailing;
    public final Object measure;
    public final Object extra;
    /**
     * For kinds 0 and 1 this is the value adjusted in invoke. For kind 2 it is passed unchanged as
     * the first argument of FlowUtils.layout, and changed supplies the adjusted flags.
     */
    public final int flags;
    /**
     * Set only by the kind 2 constructor; the other kinds leave it 0 and never read it.
     */
    private int changed;

    public DispatchFunction2(ComposableOptions options, Object subject,
                             Boolean extra, Object leading, Object trailing,
                             Object measure, int flags) {
        this.kind = 0;
        this.options = options;
        this.subject = subject;
        this.extra = extra;
        this.leading = leading;
        this.trailing = trailing;
        this.measure = measure;
        this.flags = flags;
    }

    public DispatchFunction2(int flags, Function2 subject, ComposableOptions options,
                             ComposableOptions leading, Function2 trailing,
                             IntrinsicMeasurable measure, Function2 extra, int changed) {
        this.kind = 2;
        this.flags = flags;
        this.changed = changed;
        this.subject = subject;
        this.options = options;
        this.leading = leading;
        this.trailing = trailing;
        this.measure = measure;
        this.extra = extra;
    }

    /**
     * The changed argument is only cast and checked: it must be a non-null Integer, or the cast or
     * getClass call throws, and its value is not used.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        int current = this.kind;
        int flags = this.flags;
        Object measure = this.measure;
        Object trailing = this.trailing;
        Object leading = this.leading;
        Object subject = this.subject;
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object options = this.options;
        switch (current) {
            case 0: {
                ComposableOptions composable = (ComposableOptions) options;
                Boolean boolVal = (Boolean) extra;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                // 1 is ORed into the result of updateFlags, so bit 0 is always set in what compose
                // receives. Kind 1 instead ORs 1 into flags before the call.
                int updatedFlags = Geometry.updateFlags(flags) | 1;
                // The Boolean stored in extra goes in as compose's second argument, between
                // subject and leading.
                composable.compose(this.subject, boolVal, this.leading, this.trailing, this.measure,
                        composer2, updatedFlags);
                return unit;
            }
            case 1: {
                String text = (String) options;
                SearchUserCommand command = (SearchUserCommand) subject;
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                UserDialogs.show(text, command,
                        (ComposableLambda) leading, (ComposableLambda) trailing,
                        (ComposableLambda) measure, (ComposableLambda) extra, composer2,
                        Geometry.updateFlags(flags | 1));
                return unit;
            }
            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) changed).getClass();
                ComposableOptions selector = (ComposableOptions) options;
                // Kind 2 adjusts the stored changed value rather than flags.
                int updatedFlags = Geometry.updateFlags(this.changed | 1);
                FlowUtils.layout(this.flags, (Function2) subject, selector,
                        (ComposableOptions) leading, (Function2) trailing,
                        (IntrinsicMeasurable) measure, (Function2) extra, composer2, updatedFlags);
                return unit;
            }
        }
    }

    /**
     * Kind 1 constructor. options holds the dialog text, and the four ComposableLambda slots are
     * forwarded to UserDialogs.show in the order leading, trailing, measure, extra.
     */
    public DispatchFunction2(String options, SearchUserCommand subject,
                             ComposableLambda leading, ComposableLambda trailing,
                             ComposableLambda measure, ComposableLambda extra, int flags) {
        this.kind = 1;
        this.options = options;
        this.subject = subject;
        this.leading = leading;
        this.trailing = trailing;
        this.measure = measure;
        this.extra = extra;
        this.flags = flags;
    }
}
