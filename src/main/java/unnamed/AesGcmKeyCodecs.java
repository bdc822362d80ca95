/*
 * Defines, at class initialization, four shared descriptors for one AES-GCM key type: template and
 * key factory share one type-URL byte array, the manager is bound to AesGcmSettings and the
 * primitive factory to AesGcmKeyEntry.
 */
package unnamed;

public abstract class AesGcmKeyCodecs {
    public static final KeyFactorySpec keyFactory;
    public static final KeyTemplateSpec keyTemplate;
    public static final KeyManagerSpec keyManager;
    public static final PrimitiveFactorySpec primitiveFactory;

    static {
        UrlBytes value_type_url = AsciiCodec.toBytes("type.googleapis.com/google.crypto.tink.AesGcmKey");
        keyManager = new KeyManagerSpec(AesGcmSettings.class);
        keyTemplate = new KeyTemplateSpec(value_type_url);
        primitiveFactory = new PrimitiveFactorySpec(AesGcmKeyEntry.class);
        KeyFactoryDelegate delegate = new KeyFactoryDelegate(3);
        keyFactory = new KeyFactorySpec(value_type_url, delegate);
    }
}
