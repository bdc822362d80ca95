package unnamed;

/**
 * Deferred action that asks toggle to flip one relationship flag for a user. kind selects which
 * flag, and the current value is read from social each time the action runs.
 */
public final class SocialToggleAction implements ActionSupplier {
        /**
         * kind 0 means "follow", 1 means "competitor", and any other value means "coach".
         */
        public final int kind;
        public final ComposableFunction3 toggle;
        public final String userId;
        public final RelationshipView social;

        public SocialToggleAction(ComposableFunction3 toggle, String userId, RelationshipView social, int kind) {
            this.kind = kind;
            this.toggle = toggle;
            this.userId = userId;
            this.social = social;
        }

        @Override
        public final Object invoke() {
            int i = this.kind;
            UnitValue unit = UnitValue.INSTANCE;
            RelationshipView social = this.social;
            String userId = this.userId;
            ComposableFunction3 toggle = this.toggle;
            switch (i) {
                case 0:
                    // Passes the negation of the current flag, read when invoke() runs rather than at
                    // construction. Each call therefore asks for the opposite state.
                    toggle.invoke(userId, "follow", !social.flags.following);
                    return unit;
                case 1:
                    toggle.invoke(userId, "competitor", !social.flags.competitor);
                    return unit;
                // Every kind other than 0 and 1 ends here, so a value such as 5 toggles the coach
                // flag.
                default:
                    toggle.invoke(userId, "coach", !social.flags.coach);
                    return unit;
            }
        }
    }
