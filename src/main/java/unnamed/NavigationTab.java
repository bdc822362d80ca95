/*
 * Five navigation tabs, declared in a fixed order that sets their ordinals.
 */
package unnamed;

public enum NavigationTab {
    Home,
    Activity,
    Routes,
    Social,
    Profile
}
