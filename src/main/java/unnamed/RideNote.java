/*
 * Immutable value for one ride note: id, sender, optional text, optional voice file, a direction
 * flag and a delivery map. Equality, hashing and the text form all cover all six fields.
 */
package unnamed;

import java.io.File;
import java.util.Map;

public final class RideNote {
    public final String id;
    public final String sender;
    public final String text;
    public final File voiceFile;
    public final boolean outgoing;
    public final Map delivery;

    public RideNote(String str, String str2, String str3, File file, int i) {
        // The mask works by bits: bit value 4 nulls the text and bit value 8 nulls the voice file,
        // whatever was passed. For example, mask 12 drops both and mask 0 keeps both. Notes built
        // this way are never outgoing and start with an empty delivery map.
        this(str, str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : file, false, EmptyMaps.INSTANCE);
    }

    public RideNote(String id, String sender, String text, File voiceFile, boolean outgoing, Map delivery) {
        this.id = id;
        this.sender = sender;
        this.text = text;
        this.voiceFile = voiceFile;
        this.outgoing = outgoing;
        this.delivery = delivery;
    }

    public final Map getDelivery() {
        return this.delivery;
    }

    public final boolean isOutgoing() {
        return this.outgoing;
    }

    public final String getSender() {
        return this.sender;
    }

    public final String getText() {
        return this.text;
    }

    public final File getVoiceFile() {
        return this.voiceFile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RideNote)) {
            return false;
        }
        RideNote rideNote = (RideNote) obj;
        // A note differs if any one of the six fields differs, including the outgoing flag.
        if (!ObjectUtils.areEqual(this.id, rideNote.id) || !ObjectUtils.areEqual(this.sender, rideNote.sender) || !ObjectUtils.areEqual(this.text, rideNote.text) || !ObjectUtils.areEqual(this.voiceFile, rideNote.voiceFile) || this.outgoing != rideNote.outgoing || !ObjectUtils.areEqual(this.delivery, rideNote.delivery)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // id and delivery are dereferenced directly, so a null id or delivery makes hashCode
        // throw, while a null text or voiceFile adds 0.
        int iF = DebugStrings.mix(this.id.hashCode() * 31, 31, this.sender);
        String str = this.text;
        int iHashCode = (iF + (str == null ? 0 : str.hashCode())) * 31;
        File file = this.voiceFile;
        return this.delivery.hashCode() + DebugStrings.mixFlag((iHashCode + (file != null ? file.hashCode() : 0)) * 31, 31, this.outgoing);
    }

    @Override
    public final String toString() {
        // Lists the fields in declaration order, in the form RideNote(id=..., ...).
        StringBuilder sbM = Appender.builder("RideNote(id=", this.id, ", sender=", this.sender, ", text=");
        sbM.append(this.text);
        sbM.append(", voiceFile=");
        sbM.append(this.voiceFile);
        sbM.append(", outgoing=");
        sbM.append(this.outgoing);
        sbM.append(", delivery=");
        sbM.append(this.delivery);
        sbM.append(")");
        return sbM.toString();
    }
}
