/*
 * Value type for one scanned device: name, address and signal strength. All three take part in
 * equality and hashing.
 */
package unnamed;

public final class ScannedDevice {
  public final String name;
  public final String address;
  public final int rssi;

  public ScannedDevice(int rssi, String name, String address) {
    this.name = name;
    this.rssi = rssi;
    this.address = address;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ScannedDevice)) return false;
    ScannedDevice other = (ScannedDevice) obj;
    // A null name or address makes equals and hashCode throw NullPointerException.
    return (!name.equals(other.name)
            || !address.equals(other.address)
            || rssi != other.rssi)
        ? false
        : true;
  }

  @Override
  public final int hashCode() {
    int result = HashUtil.mixString(name.hashCode() * 31, 31, address);
    result = HashUtil.mixInt(rssi, result, 31);
    // Adds the fixed hash of false, so the result always matches a record whose last flag is
    // false.
    return Boolean.hashCode(false) + result;
  }

  @Override
  public final String toString() {
    // Prints under the label Pm5Device and always appends simulated=false.
    return Appender.finish(
        Appender.builderOf("Pm5Device(name=", name, ", address=", address, ", rssi="),
        rssi,
        ", simulated=false)");
  }
}
