/*
 * Creates, once at class initialisation, two provider locals and four static locals, each seeded
 * with its own default object. It also offers a helper that throws when a required local is
 * absent.
 */
package unnamed;

public abstract class CompositionLocals2 {
    public static final LocalProvider firstProvider;
    public static final StaticLocal firstLocal;
    public static final LocalProvider secondProvider;
    public static final StaticLocal secondLocal;
    public static final StaticLocal thirdLocal;
    public static final StaticLocal fourthLocal;

    static {

        final LocalDefaults firstProviderDefault = LocalDefaults.firstProviderDefault;
        firstProvider = new LocalProvider(firstProviderDefault);
        final LocalDefaults firstLocalDefault = LocalDefaults.firstLocalDefault;
        firstLocal = new StaticLocal(firstLocalDefault);
        final ProviderDefaults secondProviderDefault = ProviderDefaults.secondProviderDefault;
        secondProvider = new LocalProvider(secondProviderDefault);
        final LocalDefaults secondLocalDefault = LocalDefaults.secondLocalDefault;
        secondLocal = new StaticLocal(secondLocalDefault);
        final LocalDefaults thirdLocalDefault = LocalDefaults.thirdLocalDefault;
        thirdLocal = new StaticLocal(thirdLocalDefault);
        final LocalDefaults fourthLocalDefault = LocalDefaults.fourthLocalDefault;
        fourthLocal = new StaticLocal(fourthLocalDefault);
    }

    /**
     * Never returns normally: for str Foo it throws IllegalStateException with the message
     * "CompositionLocal Foo not present".
     */
    public static final void throwMissing(String str) {
        throw new IllegalStateException(("CompositionLocal " + str + " not present").toString());
    }

    /**
     * Plain accessor for the first static local.
     */
    public static final StaticLocal getFirstLocal() {
        return firstLocal;
    }


}
