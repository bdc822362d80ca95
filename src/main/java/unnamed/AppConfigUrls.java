/*
 * Holds a fixed list of two remote JSON config URLs, built once through UiHelpers.asListOrEmpty.
 */
package unnamed;

import java.util.List;

// Remote app configuration locations
public abstract class AppConfigUrls {
    public static final List urls = UiHelpers.asListOrEmpty(new String[]{"https://config.example/app/app-config.json", "https://config.example/app/app/app-config.json"});

}
