/*
 * Builds one shared LocalProvider from a ConverterFactory created with 9, once, at class
 * initialization.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final LocalProvider defaultConverter;

    static {
        ConverterFactory converterFactory = new ConverterFactory(9);
        defaultConverter = new LocalProvider(converterFactory);
    }
}
