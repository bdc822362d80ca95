/*
 * Immutable license check result made of an active flag plus registration code, reference and
 * message strings, with field-by-field equality, hashing and a readable toString.
 */
package unnamed;

public final class BraviFenProLicenseStatus {
    public final boolean active;
    public final String message;
    public final String reference;
    public final String registrationCode;

    /**
     * Argument order differs from field order: the three strings come first and the active flag
     * comes last.
     */
    public BraviFenProLicenseStatus(String registrationCode, String reference, String message, boolean active) {
        this.active = active;
        this.registrationCode = registrationCode;
        this.reference = reference;
        this.message = message;
    }

    /**
     * Two statuses are equal only when active and all three strings match, with the strings
     * compared through ObjectUtils.areEqual.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BraviFenProLicenseStatus)) {
            return false;
        }
        BraviFenProLicenseStatus braviFenProLicenseStatus = (BraviFenProLicenseStatus) obj;
        if (this.active != braviFenProLicenseStatus.active) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.registrationCode, braviFenProLicenseStatus.registrationCode)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.reference, braviFenProLicenseStatus.reference)) {
            return false;
        }
        return ObjectUtils.areEqual(this.message, braviFenProLicenseStatus.message);
    }

    /**
     * Chains active, registrationCode and reference through DebugStrings.hashWith with multiplier
     * 31, then adds message's own hash; keep it in step with equals if fields change.
     */
    @Override
    public final int hashCode() {
        int partial = DebugStrings.hashWith(DebugStrings.hashWith(Boolean.hashCode(this.active) * 31, 31, this.registrationCode), 31, this.reference);
        return this.message.hashCode() + partial;
    }

    @Override
    public final String toString() {
        return DebugStrings.finishBuilder(DebugStrings.startBuilder("BraviFenProLicenseStatus(active=", this.active, ", registrationCode=", this.registrationCode, ", reference="), this.reference, ", message=", this.message, ")");
    }

    /**
     * Default status: inactive, with all three strings empty.
     */
    public BraviFenProLicenseStatus() {
        this("", "", "", false);
    }
}
