package unnamed;

/**
 * Click action that picks a navigation target by variant. Each call navigates once and returns
 * Unit.
 */
public final class LinkActions implements ActionSupplier {
    public final int variant;
    public final ValueFunction navigator;

    public LinkActions(ValueFunction navigator, int variant) {
        this.variant = variant;
        this.navigator = navigator;
    }

    @Override // unnamed.ActionSupplier
    public final Object get() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        ValueFunction navigator = this.navigator;
        switch (variant) {
            // Variants 0 and 3, 7 and 10, and 8 and 9 lead to the same targets.
            case 0:
                navigator.navigate("https://fitness.example/delete-data/");
                return unit;
            case 1:
                navigator.navigate("https://fitness.example/terms/");
                return unit;
            case 2:
                navigator.navigate("https://fitness.example/community/");
                return unit;
            case 3:
                navigator.navigate("https://fitness.example/delete-data/");
                return unit;
            case 4:
                // Variants 4 and 5 pass screen names rather than web addresses, and 16 and 17 pass
                // ScreenMode values.
                navigator.navigate("Live Loop");
                return unit;
            case 5:
                navigator.navigate("Pacer Race");
                return unit;
            case 6:
                navigator.navigate("https://fitness.example/app/social/?scope=global");
                return unit;
            case 7:
                navigator.navigate("https://fitness.example/app/social/");
                return unit;
            case 8:
                navigator.navigate("https://fitness.example/app/messages/");
                return unit;
            case 9:
                navigator.navigate("https://fitness.example/app/messages/");
                return unit;
            case 10:
                navigator.navigate("https://fitness.example/app/social/");
                return unit;
            case 11:
                navigator.navigate("https://fitness.example/");
                return unit;
            case 12:
                navigator.navigate("https://fitness.example/app/feedback/");
                return unit;
            case 13:
                navigator.navigate("https://fitness.example/app/");
                return unit;
            case 14:
                navigator.navigate("https://fitness.example/api/");
                return unit;
            case 15:
                // Variants 15 and 18 open external login pages; 19 and the default open store
                // listings.
                navigator.navigate("https://runkeeper.com/login");
                return unit;
            case 16:
                navigator.navigate(ScreenMode.OFFLINE);
                return unit;
            case 17:
                navigator.navigate(ScreenMode.IMMERSIVE);
                return unit;
            case 18:
                navigator.navigate("https://log.concept2.com/login");
                return unit;
            case 19:
                navigator.navigate("https://play.google.com/store/apps/details?id=com.dsi.ant.service.socket");
                return unit;
            // Any variant outside 0-19, negatives included, lands here.
            default:
                navigator.navigate("https://play.google.com/store/apps/details?id=com.dsi.ant.plugins.antplus");
                return unit;
        }
    }
}
