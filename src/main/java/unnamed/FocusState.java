/*
 * Focus states, with unfocused split by empty versus non-empty content.
 */
package unnamed;

public enum FocusState {
    Focused,
    UnfocusedEmpty,
    UnfocusedNotEmpty
}
