/*
 * Static bindings for the Tink XChaCha20-Poly1305 key type, built once when the class loads. The
 * type URL is converted to bytes a single time and shared by the key template binding and by a
 * parser built from KeyParserFunction variant 10, alongside two class bindings.
 */
package unnamed;

public abstract class TinkKeyTemplates {
    public static final ClassBinding aeadKeyManager;
    public static final TypeUrlBinding keyTemplate;
    public static final ClassKeyBinding primitiveWrapper;
    public static final TypeUrlParser keyTemplateFactory;

    static {
        TypeUrlBytes typeUrl = TypeUrls.toBytes("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        aeadKeyManager = new ClassBinding(AbstractNode.class);
        keyTemplate = new TypeUrlBinding(typeUrl);
        primitiveWrapper = new ClassKeyBinding(StreamCipherKey.class);
        keyTemplateFactory = new TypeUrlParser(typeUrl, new KeyParserFunction(10));
    }
}
