/*
 * Maps a fixed variant number to one value that it passes to navigator, then returns Unit. Most
 * variants pass a web address. Variants 0 and 3 pass the same address, as do 7 and 10 and also 8
 * and 9. Variants 15 and 18 pass login pages on other services, while 19 and the default case pass
 * app-store listings.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.bravifen.core.model.AppMode;

public final class LinkActions implements Function0 {
    /**
     * Fixed at construction; it selects the single value that invoke passes on.
     */
    public final int variant;
    public final Function1 navigator;

    public LinkActions(Function1 navigator, int variant) {
        this.variant = variant;
        this.navigator = navigator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Function1 navigator = this.navigator;
        // Any variant outside 0 to 19, negatives included, takes the default branch.
        switch (variant) {
            case 0:
                navigator.invoke("https://fitness.example/delete-data/");
                return unit;
            case 1:
                navigator.invoke("https://fitness.example/terms/");
                return unit;
            case 2:
                navigator.invoke("https://fitness.example/community/");
                return unit;
            case 3:
                navigator.invoke("https://fitness.example/delete-data/");
                return unit;
            case 4:
                // Variants 4 and 5 pass screen names rather than web addresses, and 16 and 17 pass
                // AppMode values.
                navigator.invoke("Live Loop");
                return unit;
            case 5:
                navigator.invoke("Pacer Race");
                return unit;
            case 6:
                navigator.invoke("https://fitness.example/app/social/?scope=global");
                return unit;
            case 7:
                navigator.invoke("https://fitness.example/app/social/");
                return unit;
            case 8:
                navigator.invoke("https://fitness.example/app/messages/");
                return unit;
            case 9:
                navigator.invoke("https://fitness.example/app/messages/");
                return unit;
            case 10:
                navigator.invoke("https://fitness.example/app/social/");
                return unit;
            case 11:
                navigator.invoke("https://fitness.example/");
                return unit;
            case 12:
                navigator.invoke("https://fitness.example/app/feedback/");
                return unit;
            case 13:
                navigator.invoke("https://fitness.example/app/");
                return unit;
            case 14:
                navigator.invoke("https://fitness.example/api/");
                return unit;
            case 15:
                // The navigator gets only the string; no state in this class changes on any
                // branch.
                navigator.invoke("https://runkeeper.com/login");
                return unit;
            case 16:
                navigator.invoke(AppMode.OFFLINE);
                return unit;
            case 17:
                navigator.invoke(AppMode.IMMERSIVE);
                return unit;
            case 18:
                navigator.invoke("https://log.concept2.com/login");
                return unit;
            case 19:
                navigator.invoke("https://play.google.com/store/apps/details?id=com.dsi.ant.service.socket");
                return unit;
            default:
                navigator.invoke("https://play.google.com/store/apps/details?id=com.dsi.ant.plugins.antplus");
                return unit;
        }
    }
}
