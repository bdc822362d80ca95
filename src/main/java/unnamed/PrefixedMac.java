/*
 * MAC over a keyset whose entries each carry an output prefix. computeMac uses the primary entry:
 * it prepends that entry's prefix to the inner MAC, and for legacy entries it first appends a
 * fixed suffix to the data. verify splits off a 5-byte prefix and tries every entry registered
 * under it against the remaining tag. It then tries the entries with the empty prefix against the
 * whole tag, and fails if none accept.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

public final class PrefixedMac implements MacPrimitive {
    public final ProfileInstallerHelper failureMonitor;
    public final MultiRoleHolder keyset;
    public final ProfileInstallerHelper monitor;

    public PrefixedMac(MultiRoleHolder multiRoleHolder) {
        this.monitor = Geometry.noopMonitor;
        this.keyset = multiRoleHolder;
        // With no monitoring annotations, the constructor returns at once; otherwise it looks up
        // the current monitoring client, or the default one when none is set, and describes the
        // keyset.
        if (((MonitoringAnnotations) multiRoleHolder.tertiary).entries.isEmpty()) {
            this.failureMonitor = this.monitor;
            return;
        }
        MonitoringClient client = (MonitoringClient) MonitoringRegistry.registry.current.get();
        if (client == null) {
            client = MonitoringRegistry.DEFAULT;
        }
        Geometry.describe(multiRoleHolder);
        client.getClass();
        ProfileInstallerHelper profileInstallerHelper = this.monitor;
        this.failureMonitor = profileInstallerHelper;
    }

    @Override // unnamed.MacPrimitive
    public final void verify(byte[] tag, byte[] data) {
        ProfileInstallerHelper profileInstallerHelper = this.failureMonitor;
        int length = tag.length;
        MultiRoleHolder multiRoleHolder = this.keyset;
        // Tags of 5 bytes or fewer fail outright; a prefixed tag needs at least one byte after the
        // 5-byte prefix.
        if (length > 5) {
            // For example, a 21-byte tag splits into a 5-byte prefix and a 16-byte inner tag.
            byte[] prefix = Arrays.copyOf(tag, 5);
            byte[] rawTag = Arrays.copyOfRange(tag, 5, tag.length);
            // First try keys whose output prefix matches the tag.
            for (KeyEntry entry : (List<KeyEntry>) multiRoleHolder.lookupByKey(prefix)) {
                // Legacy entries are checked over the data plus the fixed suffix, matching what
                // computeMac signs for them.
                byte[] input = entry.outputPrefixType.equals(PrefixType.LEGACY) ? AccountHelper.concat(data, PrefixedMacSupport.legacySuffix) : data;
                try {
                    // Keeps the catch clause below legal for the compiler.
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    ((MacPrimitive) entry.primitive).verify(rawTag, input);
                    profileInstallerHelper.getClass();
                    return;
                } catch (GeneralSecurityException e) {
                    // A failed match is logged, and the next entry under the same prefix is tried.
                    PrefixedMacSupport.logger.info("tag prefix matches a key, but cannot verify: " + e);
                }
            }
            // Then fall back to keys without a prefix.
            for (KeyEntry entry : (List<KeyEntry>) multiRoleHolder.lookupByKey(Rounding.EMPTY_PREFIX)) {
                try {
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    ((MacPrimitive) entry.primitive).verify(tag, data);
                    profileInstallerHelper.getClass();
                    return;
                } catch (GeneralSecurityException ignored) {
                }
            }
            // Failures in the second loop are silent; when both lists run out, verification ends
            // with invalid MAC.
            profileInstallerHelper.getClass();
            ProtoAssert.fail("invalid MAC");
            return;
        }
        profileInstallerHelper.getClass();
        ProtoAssert.fail("tag too short");
    }

    @Override // unnamed.MacPrimitive
    public final byte[] computeMac(byte[] data) throws GeneralSecurityException {
        ProfileInstallerHelper profileInstallerHelper = this.monitor;
        KeyEntry primary = (KeyEntry) this.keyset.primary;
        byte[] input = primary.outputPrefixType.equals(PrefixType.LEGACY) ? AccountHelper.concat(data, PrefixedMacSupport.legacySuffix) : data;
        try {
            byte[] prefix = primary.prefix;
            // The prefix is copied so the result does not share the entry's array; a null prefix
            // reaches concat as null.
            byte[] mac = AccountHelper.concat(prefix == null ? null : Arrays.copyOf(prefix, prefix.length), ((MacPrimitive) primary.primitive).computeMac(input));
            profileInstallerHelper.getClass();
            return mac;
        } catch (GeneralSecurityException e) {
            profileInstallerHelper.getClass();
            // Errors from the inner MAC propagate unchanged once the monitor has been touched.
            throw e;
        }
    }
}
