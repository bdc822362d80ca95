/*
 * Registers a set of encryption key managers and their key serialization handlers with global
 * registries once, when the class is first loaded. The static initializer runs buildFactories on
 * eight key type entries, and only if all of them pass does it call registerAll. registerAll must
 * register the wrapper and run Bootstrap.init before adding key managers. After that it registers
 * key types in a fixed order, stopping early in a restricted environment and adding GCM-SIV only
 * when the running platform provides that cipher.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public abstract class KeyTypeRegistrar {

    static {
        // The && chain short-circuits, so the first entry that returns false skips the checks
        // after it, and registerAll is not called at all. Registration happens only if all eight
        // entries pass.
        if (buildFactories(new KeyTypeEntry(1, PrimitiveKeyManager.class))
                && buildFactories(new KeyTypeEntry(4, PrimitiveKeyManager.class))
                && buildFactories(new KeyTypeEntry(5, PrimitiveKeyManager.class))
                && buildFactories(new KeyTypeEntry(3, PrimitiveKeyManager.class))
                && buildFactories(new KeyTypeEntry(9, PrimitiveKeyManager.class))
                && buildFactories(new KeyTypeEntry(10, PrimitiveKeyManager.class))
                && buildFactories(new KeyTypeEntry(7, PrimitiveKeyManager.class))
                && buildFactories(new KeyTypeEntry(11, PrimitiveKeyManager.class))) {
            // Class initialization cannot throw a checked exception, so any
            // GeneralSecurityException from registration is wrapped in
            // ExceptionInInitializerError. That makes loading this class fail rather than continue
            // with a partly filled registry.
            try {
                registerAll();
            } catch (GeneralSecurityException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    // Builds the factory map of one key type; reports a duplicate primitive and stops further setup.
    private static boolean buildFactories(KeyTypeEntry entry) {
        HashMap factories = new HashMap<>();
        if (factories.containsKey(entry.keyClass)) {
            // The error message is built by appending the entry's key class name to the fixed
            // prefix, and it is passed to ChartLegendKt.fail.
            ChartLegendKt.fail(MessageBuilder.appendClassName(entry.keyClass, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
            return false;
        }
        factories.put(entry.keyClass, entry);
        Collections.unmodifiableMap(factories);
        return true;
    }

    /**
     * Each key manager is built from a proto class, a one-element KeyTypeEntry array and an int,
     * and is registered with the flag true. The int does not always match the entry's number: KMS
     * AEAD uses entry 9 with 8, KMS envelope uses 10 with 9, and XChaCha uses 11 with 10. Where a
     * key type has serialization, its four handlers are added right after its manager.
     */
    public static void registerAll() throws GeneralSecurityException {
        KeyRegistry.registerWrapper(MessageLiteSerializer.INSTANCE);
        Bootstrap.init();
        KeyRegistry.registerKeyManager(new RegisteredKeyManager(CtrHmacAeadKeyProto.class, new KeyTypeEntry[]{new KeyTypeEntry(1, PrimitiveKeyManager.class)}, 2), true);
        KeyRegistry.registerKeyManager(new RegisteredKeyManager(GcmKeyProto.class, new KeyTypeEntry[]{new KeyTypeEntry(4, PrimitiveKeyManager.class)}, 4), true);
        SerializationRegistry registry = SerializationRegistry.INSTANCE;
        registry.addParametersSerializer(GcmKeySerialization.parametersSerializer);
        registry.addParametersParser(GcmKeySerialization.parametersParser);
        registry.addKeySerializer(GcmKeySerialization.keySerializer);
        registry.addKeyParser(GcmKeySerialization.keyParser);
        // In a restricted environment only CTR-HMAC and GCM are registered. EAX, GCM-SIV, ChaCha,
        // both KMS types and XChaCha are then left out.
        if (Environment.isRestricted()) {
            return;
        }
        KeyRegistry.registerKeyManager(new RegisteredKeyManager(EaxKeyProto.class, new KeyTypeEntry[]{new KeyTypeEntry(3, PrimitiveKeyManager.class)}, 3), true);
        registry.addParametersSerializer(EaxKeySerialization.parametersSerializer);
        registry.addParametersParser(EaxKeySerialization.parametersParser);
        registry.addKeySerializer(EaxKeySerialization.keySerializer);
        registry.addKeyParser(EaxKeySerialization.keyParser);
        boolean gcmSivAvailable;
        // Requesting the cipher is only a probe and its result is discarded. A missing algorithm
        // or padding means the provider lacks GCM-SIV, so that key type is skipped instead of
        // failing the whole registration.
        try {
            Cipher.getInstance("AES/GCM-SIV/NoPadding");
            gcmSivAvailable = true;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            gcmSivAvailable = false;
        }
        if (gcmSivAvailable) {
            KeyRegistry.registerKeyManager(new RegisteredKeyManager(GcmSivKeyProto.class, new KeyTypeEntry[]{new KeyTypeEntry(5, PrimitiveKeyManager.class)}, 5), true);
            registry.addParametersSerializer(GcmSivKeySerialization.parametersSerializer);
            registry.addParametersParser(GcmSivKeySerialization.parametersParser);
            registry.addKeySerializer(GcmSivKeySerialization.keySerializer);
            registry.addKeyParser(GcmSivKeySerialization.keyParser);
        }
        KeyRegistry.registerKeyManager(new RegisteredKeyManager(ChaChaPolyKeyProto.class, new KeyTypeEntry[]{new KeyTypeEntry(7, PrimitiveKeyManager.class)}, 7), true);
        registry.addParametersSerializer(ChaChaPolyKeySerialization.parametersSerializer);
        registry.addParametersParser(ChaChaPolyKeySerialization.parametersParser);
        registry.addKeySerializer(ChaChaPolyKeySerialization.keySerializer);
        registry.addKeyParser(ChaChaPolyKeySerialization.keyParser);
        // The two KMS key types register only a key manager; this method adds no serializers or
        // parsers for them.
        KeyRegistry.registerKeyManager(new RegisteredKeyManager(KmsAeadKeyProto.class, new KeyTypeEntry[]{new KeyTypeEntry(9, PrimitiveKeyManager.class)}, 8), true);
        KeyRegistry.registerKeyManager(new RegisteredKeyManager(KmsEnvelopeKeyProto.class, new KeyTypeEntry[]{new KeyTypeEntry(10, PrimitiveKeyManager.class)}, 9), true);
        KeyRegistry.registerKeyManager(new RegisteredKeyManager(XChaChaPolyKeyProto.class, new KeyTypeEntry[]{new KeyTypeEntry(11, PrimitiveKeyManager.class)}, 10), true);
        registry.addParametersSerializer(XChaChaPolyKeySerialization.parametersSerializer);
        registry.addParametersParser(XChaChaPolyKeySerialization.parametersParser);
        registry.addKeySerializer(XChaChaPolyKeySerialization.keySerializer);
        registry.addKeyParser(XChaChaPolyKeySerialization.keyParser);
    }
}
