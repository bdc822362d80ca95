/*
 * Immutable snapshot of a PM5 connection: the device, connected and connecting flags, machine
 * type, counts of services, subscribed characteristics and packets, the latest workout sample and
 * a status message. The short constructor and the static copy both take a bitmask that chooses,
 * field by field, between an argument and either a default or the previous snapshot's value.
 * equals, hashCode and toString cover the same nine fields, and hashCode and toString also include
 * a rejected packet count fixed at zero.
 */
package unnamed;

public final class Pm5ConnectionState {
    public final ScannedDevice device;
    public final boolean connected;
    public final boolean connecting;
    public final ErgType machineType;
    public final int serviceCount;
    public final int subscribedCharacteristicCount;
    public final int packetCount;
    public final WorkoutSample latestSample;
    public final String message;

    public Pm5ConnectionState(ScannedDevice scannedDevice, boolean connected, boolean connecting,
            ErgType ergType, int serviceCount, int subscribedCharacteristicCount, int packetCount,
            WorkoutSample latestSample, String message) {
        device = scannedDevice;
        this.connected = connected;
        this.connecting = connecting;
        machineType = ergType;
        this.serviceCount = serviceCount;
        this.subscribedCharacteristicCount = subscribedCharacteristicCount;
        this.packetCount = packetCount;
        this.latestSample = latestSample;
        this.message = message;
    }

    // Each set bit in defaults replaces the matching argument with its default value
    public Pm5ConnectionState(ScannedDevice scannedDevice, ErgType ergType, WorkoutSample latestSample, String message,
            int defaults) {
        // connected is always false and the three counts are 0, while connecting is true unless
        // bit 4 is set. For example, defaults 0x309 gives a null device, ErgType.UNKNOWN, no
        // sample, connecting true and the message PM5 disconnected.
        this((defaults & 1) != 0 ? null : scannedDevice, false, (defaults & 4) == 0,
                (defaults & 8) != 0 ? ErgType.UNKNOWN : ergType, 0, 0, 0,
                (defaults & 0x100) != 0 ? null : latestSample,
                (defaults & 0x200) != 0 ? "PM5 disconnected" : message);
    }

    // Each set bit in defaults keeps the matching value of state instead of the argument
    public static Pm5ConnectionState copy(Pm5ConnectionState state, boolean connected, boolean connecting,
            ErgType machineType, int serviceCount, int subscribedCharacteristicCount, int packetCount,
            WorkoutSample latestSample, String message, int defaults) {
        // The device always comes from state and the message always from the argument, so bit 1
        // has no effect here. For example, defaults 0x70 keeps all three counts from state while
        // both flags, the type and the sample come from the arguments.
        ScannedDevice device = state.device;
        if ((defaults & 2) != 0) {
            connected = state.connected;
        }
        if ((defaults & 4) != 0) {
            connecting = state.connecting;
        }
        if ((defaults & 8) != 0) {
            machineType = state.machineType;
        }
        int services = (defaults & 0x10) != 0 ? state.serviceCount : serviceCount;
        int subscribed = (defaults & 0x20) != 0 ? state.subscribedCharacteristicCount : subscribedCharacteristicCount;
        int packets = (defaults & 0x40) != 0 ? state.packetCount : packetCount;
        WorkoutSample sample = (defaults & 0x100) != 0 ? state.latestSample : latestSample;
        return new Pm5ConnectionState(device, connected, connecting, machineType, services, subscribed, packets,
                sample, message);
    }

    public ErgType getMachineType() {
        return machineType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Fields are compared pairwise: machineType by reference and the nullable objects through
        // Equality.areEqual.
        if (!(other instanceof Pm5ConnectionState o)) {
            return false;
        }
        return Equality.areEqual(device, o.device)
                && connected == o.connected
                && connecting == o.connecting
                && machineType == o.machineType
                && serviceCount == o.serviceCount
                && subscribedCharacteristicCount == o.subscribedCharacteristicCount
                && packetCount == o.packetCount
                && Equality.areEqual(latestSample, o.latestSample)
                && Equality.areEqual(message, o.message);
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31, starting from the device
        // hash or 0 when there is no device, and a null sample also adds 0.
        int result = DebugStrings.mixBoolean(
                DebugStrings.mixBoolean((device == null ? 0 : device.hashCode()) * 31, 31, connected), 31, connecting);
        result = (machineType.hashCode() + result) * 31;
        result = DebugStrings.mixInt(serviceCount, result, 31);
        result = DebugStrings.mixInt(subscribedCharacteristicCount, result, 31);
        // the rejected packet count is always zero
        result = DebugStrings.mixInt(0, DebugStrings.mixInt(packetCount, result, 31), 31);
        result = (result + (latestSample != null ? latestSample.hashCode() : 0)) * 31;
        return message.hashCode() + result;
    }

    @Override
    public String toString() {
        return "Pm5ConnectionState(device=" + device
                + ", connected=" + connected
                + ", connecting=" + connecting
                + ", machineType=" + machineType
                + ", serviceCount=" + serviceCount
                + ", subscribedCharacteristicCount=" + subscribedCharacteristicCount
                + ", packetCount=" + packetCount
                + ", rejectedPacketCount=" + 0
                + ", latestSample=" + latestSample
                + ", message=" + message
                + ")";
    }
}
