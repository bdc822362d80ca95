/*
 * Captures every argument of a HubScreens.RecordSection call so that the call can be replayed
 * later as an ObjectPairOperation that takes a Composer and an Integer. invoke ignores the
 * incoming integer. It derives two flag words from the stored flags and extraFlags through
 * RuntimeHelpers.updateChangedFlags. It then passes the sixteen stored values, in constructor
 * order, to RecordSection along with the Composer. All fields are final, so each invoke repeats
 * the same call with the same inputs.
 */
package unnamed;

import java.util.List;

public final class ComposeContent implements ObjectPairOperation {
    public final Long selectedKey;
    public final ValueFunction onSelect;
    public final ValueFunction onLongPress;
    public final ValueFunction onDismiss;
    public final ActionSupplier header;
    public final ActionSupplier footer;
    public final boolean isLoading;
    public final ActionSupplier emptyContent;
    public final ActionSupplier errorContent;
    public final List items;
    public final UserProfileSettings layout;
    public final boolean enabled;
    public final SportType modifier;
    public final ValueFunction leadingIcon;
    public final ValueFunction trailingIcon;
    public final ObjectPairOperation body;
    /**
     * This is the flag word for the first group of parameters. invoke sets its lowest bit before
     * passing it on; extraFlags gets no such change.
     */
    public final int flags;
    public final int extraFlags;

    /**
     * The parameters arrive in the order RecordSection takes them. When a parameter is added, keep
     * the constructor, the fields and the call in invoke in step.
     */
    public ComposeContent(SportType sportType, boolean z, UserProfileSettings userProfileSettings, List list, Long l, ValueFunction onSelect, ValueFunction onLongPress, ValueFunction onDismiss, ActionSupplier header, ActionSupplier footer, boolean z2, ActionSupplier emptyContent, ActionSupplier errorContent, ValueFunction leadingIcon, ValueFunction trailingIcon, ObjectPairOperation body, int i, int i2) {
        this.modifier = sportType;
        this.enabled = z;
        this.layout = userProfileSettings;
        this.items = list;
        this.selectedKey = l;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.onDismiss = onDismiss;
        this.header = header;
        this.footer = footer;
        this.isLoading = z2;
        this.emptyContent = emptyContent;
        this.errorContent = errorContent;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.body = body;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // ORing with 1 forces the lowest bit on before updateChangedFlags rewrites the word. For
        // example, flags 0b0110 is passed as 0b0111.
        int iW = RuntimeHelpers.updateChangedFlags(this.flags | 1);
        int iW2 = RuntimeHelpers.updateChangedFlags(this.extraFlags);
        HubScreens.RecordSection(this.modifier, this.enabled, this.layout, this.items, this.selectedKey, this.onSelect, this.onLongPress, this.onDismiss, this.header, this.footer, this.isLoading, this.emptyContent, this.errorContent, this.leadingIcon, this.trailingIcon, this.body, composer, iW, iW2);
        return Unit.a;
    }
}
