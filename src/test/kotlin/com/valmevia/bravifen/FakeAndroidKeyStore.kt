/*
 * Registers an in-memory JCA provider named "AndroidKeyStore" that offers a KeyStore and an AES
 * KeyGenerator. When a key is generated with a KeyGenParameterSpec that names an alias, the
 * generator records it in the shared keys map, and Store reads and edits that same map. This makes
 * a key generated under an alias visible through KeyStore lookups. install only swaps the provider
 * registration; the keys map belongs to this object and is not cleared by it.
 */
package com.valmevia.bravifen

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Stands in for Android's "AndroidKeyStore" JCA provider, which the JVM under Robolectric lacks:
 * AES keys made through it are kept in memory under their alias, so security-crypto's encrypted
 * preferences (PortalTokenStore) work in tests and runs.
 */
object FakeAndroidKeyStore {
    /**
     * Callers look the provider up by this exact name, so it must match the platform's keystore
     * name.
     */
    private const val NAME = "AndroidKeyStore"
    /**
     * A concurrent map lets the keystore and the generator touch keys from different threads
     * without extra locking.
     */
    private val keys = ConcurrentHashMap<String, Key>()

    /** Installs a fresh provider, replacing one a previous sandbox left behind. */
    fun install() {
        // addProvider does nothing when a provider of the same name is already installed. Removing
        // first makes sure the new instance is the one registered; removing an absent provider
        // does nothing.
        Security.removeProvider(NAME)
        Security.addProvider(KeyStoreProvider())
    }

    /**
     * The JCA creates the services from the class names given here by reflection, so Store and
     * AesGenerator are nested, not inner, classes with no-argument constructors.
     */
    class KeyStoreProvider : java.security.Provider(NAME, "1.0", "In-memory AndroidKeyStore for the JVM") {
        init {
            // Makes KeyStore.getInstance("AndroidKeyStore") resolve to Store.
            put("KeyStore.$NAME", Store::class.java.name)
            // Makes KeyGenerator.getInstance("AES", "AndroidKeyStore") resolve to AesGenerator.
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored. An unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        /**
         * Only keys are held here, so certificate queries always answer null.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No creation time is stored. A known alias reports the time of the call.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Keys in encoded byte form and certificate entries are rejected; only Key objects can be
         * stored.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Encoded keys are not kept.")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("Certificates are not kept.")
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * The aliases are copied to a list first, so later changes to the map do not affect an
         * enumeration already handed out.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        /**
         * Because no certificates are ever kept, every stored alias is a key entry and none is a
         * certificate entry.
         */
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Storing and loading are no-ops. The contents live only in the keys map for as long as
         * the JVM runs.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        /**
         * This holds the spec from the last init that was given parameters. It stays null when
         * init is called without a KeyGenParameterSpec.
         */
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any parameter type other than KeyGenParameterSpec becomes null through the safe
            // cast.
            spec = params as? KeyGenParameterSpec
        }
        /**
         * A key size passed this way is ignored. Only the spec's size, or the 256-bit default, is
         * used.
         */
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit

        override fun engineGenerateKey(): SecretKey {
            // An unset or non-positive spec key size falls back to 256 bits.
            val keySize = spec?.keySize?.takeIf { it > 0 } ?: 256
            // Naming SunJCE keeps the lookup from resolving to this provider's own AES generator.
            // The actual key material therefore comes from the JDK.
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(keySize) }.generateKey()
            // The key is kept only when the spec gives an alias. Without a spec the key is
            // returned but cannot be found later through Store.
            spec?.keystoreAlias?.let { alias -> keys[alias] = key }
            return key
        }
    }
}
