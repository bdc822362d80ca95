/*
 * Listener whose mode defaults to ScreenshotHelper.DEFAULT unless an implementer overrides
 * getDefaultMode.
 */
package unnamed;

public interface DefaultModeProvider extends Listener {

    default ScreenshotHelper getDefaultMode() {
        return ScreenshotHelper.DEFAULT;
    }
}
