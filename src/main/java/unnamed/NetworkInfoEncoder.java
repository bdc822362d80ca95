/*
 * Singleton encoder that writes a NetworkConnectionInfo's networkType and then its mobileSubtype
 * into the FieldEncoderContext under the field names "networkType" and "mobileSubtype".
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    public static final NetworkInfoEncoder INSTANCE;
    public static final FieldDescriptor NETWORK_TYPE_KEY;
    public static final FieldDescriptor MOBILE_SUBTYPE_KEY;

    static {
        // The descriptors are built once at class load and reused by every encode call.
        NetworkInfoEncoder networkInfoEncoder = new NetworkInfoEncoder();
        INSTANCE = networkInfoEncoder;
        NETWORK_TYPE_KEY = FieldDescriptor.of("networkType");
        MOBILE_SUBTYPE_KEY = FieldDescriptor.of("mobileSubtype");
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The value must be a NetworkConnectionInfo, or the casts throw ClassCastException.
        FieldEncoderContext fieldEncoderContext = (FieldEncoderContext)obj2;
        fieldEncoderContext.add(NetworkInfoEncoder.NETWORK_TYPE_KEY, ((NetworkConnectionInfo)((NetworkInfo)obj)).networkType);
        fieldEncoderContext.add(NetworkInfoEncoder.MOBILE_SUBTYPE_KEY, ((NetworkConnectionInfo)((NetworkInfo)obj)).mobileSubtype);
    }
}
