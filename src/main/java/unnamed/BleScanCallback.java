/*
 * Filters Bluetooth LE scan results and starts a GATT connection to the first device that passes,
 * on behalf of one of two owners chosen by kind. Kind 0 casts target to the heart-rate manager and
 * every other kind casts it to the radar scanner, so kind and target must agree. A result is
 * accepted if it advertises the owner's service UUID or, failing that, its name contains one of a
 * fixed list of hints. It must then match the preferred address when one is required, and it must
 * not have been seen or tried before. On acceptance the owner's stopping flag is raised, the scan
 * is stopped, a Connecting state is published and connectGatt is called, with the resulting handle
 * stored on the owner.
 */
package unnamed;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;
import java.util.Locale;

/**
 * Scan callback shared by the heart-rate and radar scanners; kind 0 selects
 * the heart-rate path, any other kind the radar path.
 */
public final class BleScanCallback extends ScanCallback {
  /**
   * The owner this callback reports to; a target whose type does not match kind fails with
   * ClassCastException on the first callback.
   */
  public final Object target;
  /**
   * When true and the owner has a stored preferred address, results from other addresses are
   * skipped; with no stored address every accepted device qualifies.
   */
  public final boolean requirePreferred;
  public final int kind;

  public BleScanCallback(int kind, Object target, boolean requirePreferred) {
    this.kind = kind;
    this.target = target;
    this.requirePreferred = requirePreferred;
  }

  @Override
  public final void onScanFailed(int errorCode) {
    // Logs the platform error code and publishes a failed state; only the heart-rate path
    // schedules a retry, and only when its retry flag is set, while the radar path just reports.
    switch (kind) {
      case 0: {
        BleHeartRateManager mgr = (BleHeartRateManager) target;
        mgr.appendLog("BLE scan failed with code " + errorCode + ".");
        mgr.publishState(new HeartRateState(
          "Scan failed",
          null,
          null,
          IntText.surround(errorCode, "BLE scan failed (", ")."),
          382));
        if (mgr.retryEnabled) {
          mgr.scheduleRetry("Watch scan failed; retrying.");
        }
        return;
      }
      default: {
        VariaRadarScanner vs = (VariaRadarScanner) target;
        vs.log("BLE scan failed with code " + errorCode + ".");
        vs.publishState(new RadarState(
          "Scan failed",
          null,
          null,
          IntText.surround(errorCode, "BLE scan failed (", ")."),
          3070));
        return;
      }
    }
  }

  @Override
  public final void onScanResult(int callbackType, ScanResult result) {
    switch (kind) {
      case 0: {
        BleHeartRateManager mgr = (BleHeartRateManager) target;
        // Once a match has started a connection this flag is set, so later results are dropped and
        // at most one connection is started per scan.
        if (mgr.stoppingScan) return;
        final android.bluetooth.BluetoothDevice device = result.getDevice();
        String name = BleHeartRateManager.describeDevice(device);
        mgr.appendLog("Scan hit " + name + " rssi=" + result.getRssi() + " services="
          + (result.getScanRecord() == null || result.getScanRecord().getServiceUuids() == null
            ? 0
            : result.getScanRecord().getServiceUuids().size()) + ".");
        List services = result.getScanRecord() == null ? null : result.getScanRecord().getServiceUuids();
        // A missing scan record or service list becomes an empty list, so the loop finds nothing
        // and the device falls through to the name check.
        if (services == null) services = EmptyListHolder.INSTANCE;
        boolean serviceHit = false;
        for (Object svc : services) {
          if (CoreUtils.areEqual(((android.os.ParcelUuid) svc).getUuid(), BleHeartRateManager.HEART_RATE_SERVICE_UUID)) {
            serviceHit = true;
            break;
          }
        }
        if (!serviceHit) {
          String safeName = null;
          // Reading the device name needs Bluetooth permission; a SecurityException is treated as
          // no name instead of aborting the result.
          try {
            safeName = result.getDevice().getName();
          } catch (SecurityException ignored) {
            safeName = null;
          }
          List candidates = ArrayUtils.filterNotNull(new String[]{
            safeName,
            result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName()
          });
          // Joins the system name and the advertised name, skipping nulls, and lowercases the
          // result to compare against the lowercase hints; names "Chest HR" and null give "chest
          // hr", which contains "hr" and is accepted.
          String joined = CollectionUtils.joinToString(candidates, " ", null, null, null, 62).toLowerCase(Locale.ROOT);
          // Manual mode swaps the belt hints for watch hints; matching is by substring, so a short
          // hint such as "hr" accepts any name that merely contains those letters.
          List predicates = mgr.manualMode
            ? ListUtils.listOf(new String[]{"bravifen", "galaxy watch", "watch", "sm-r"})
            : ListUtils.listOf(new String[]{"tickr", "wahoo", "hr", "heart", "polar", "garmin"});
          boolean nameHit = false;
          for (Object p : predicates) {
            if (TextUtils2.contains(joined, (String) p, false)) {
              nameHit = true;
              break;
            }
          }
          if (!nameHit) {
            mgr.appendLog("Rejected " + result.getDevice().getAddress() + ": no HR hint/service.");
            return;
          }
        }
        String preferred = mgr.readPreferredAddress();
        if (requirePreferred && preferred != null && !CoreUtils.areEqual(result.getDevice().getAddress(), preferred)) {
          mgr.appendLog(StringConcat.concat("Skipped ", result.getDevice().getAddress(), ": waiting for preferred belt ",
            preferred, "."));
          return;
        }
        // Addresses the manager has already rejected are not tried again from this scan.
        if (mgr.seenDevices.contains(result.getDevice().getAddress())) {
          mgr.appendLog("Skipped " + result.getDevice().getAddress() + ": already rejected earlier.");
          return;
        }
        String addr = result.getDevice().getAddress();
        // The set's add returns false for an address taken from an earlier result, so each address
        // is acted on once while the set holds it.
        if (!mgr.scanResults.add(addr)) {
          mgr.appendLog("Skipped " + result.getDevice().getAddress() + ": duplicate scan result.");
          return;
        }
        // The flag is raised before stopScan so that results racing with the stop hit the guard at
        // the top and cannot start a second connection.
        mgr.stoppingScan = true;
        mgr.stopScan();
        android.bluetooth.BluetoothDevice connectDevice = result.getDevice();
        String cname = connectDevice.getAddress();
        // Stores the device address, not its display name, as the pending device.
        mgr.pendingDeviceName = cname;
        mgr.appendLog("Trying BLE connection to " + BleHeartRateManager.describeDevice(connectDevice) + ".");
        String displayName = null;
        try {
          displayName = connectDevice.getName();
        } catch (SecurityException ignored) {
          displayName = null;
        }
        // Falls back to the address when the name is unknown or unreadable, so the Connecting
        // state always carries a label.
        if (displayName == null) displayName = connectDevice.getAddress();
        mgr.publishState(new HeartRateState(
          "Connecting",
          displayName,
          connectDevice.getAddress(),
          null,
          472));
        android.bluetooth.BluetoothGatt g = null;
        try {
          // Connects directly, with autoConnect false, over the LE transport (2), and GATT events
          // go to the manager's scanWatchdog callback; if permission is refused the error state is
          // published and gatt is left null.
          g = connectDevice.connectGatt(mgr.context, false, mgr.scanWatchdog, 2);
        } catch (SecurityException sec) {
          mgr.publishState(new HeartRateState(
            "Bluetooth permission needed",
            null,
            null,
            "Grant Bluetooth permission and reconnect.",
            382));
        }
        mgr.gatt = g;
        return;
      }
      default: {
        VariaRadarScanner vs = (VariaRadarScanner) target;
        // Mirrors the heart-rate path with radar hints, the radar service UUID and the scanner's
        // own callbacks.
        if (vs.stopping) return;
        android.bluetooth.BluetoothDevice device = result.getDevice();
        vs.log("Scan hit " + VariaRadarScanner.deviceName(device) + " rssi=" + result.getRssi() + ".");
        List services = result.getScanRecord() == null ? null : result.getScanRecord().getServiceUuids();
        if (services == null) services = EmptyListHolder.INSTANCE;
        boolean serviceHit = false;
        for (Object svc : services) {
          if (CoreUtils.areEqual(((android.os.ParcelUuid) svc).getUuid(), VariaRadarScanner.serviceUuid)) {
            serviceHit = true;
            break;
          }
        }
        if (!serviceHit) {
          String safeVariaName = null;
          try {
            safeVariaName = result.getDevice().getName();
          } catch (SecurityException ignored) {
            safeVariaName = null;
          }
          List candidates = ArrayUtils.filterNotNull(new String[]{
            safeVariaName,
            result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName()
          });
          String joined = CollectionUtils.joinToString(candidates, " ", null, null, null, 62).toLowerCase(Locale.ROOT);
          List predicates = ListUtils.listOf(new String[]{"varia", "rtl", "rvr", "rct", "radar", "garmin"});
          boolean nameHit = false;
          for (Object p : predicates) {
            if (TextUtils2.contains(joined, (String) p, false)) {
              nameHit = true;
              break;
            }
          }
          if (!nameHit) {
            vs.log("Rejected " + result.getDevice().getAddress() + ": no Varia radar hint.");
            return;
          }
        }
        String preferred = vs.getPreferredDeviceAddress();
        if (requirePreferred && preferred != null && !CoreUtils.areEqual(result.getDevice().getAddress(), preferred)) {
          vs.log(StringConcat.concat("Skipped ", result.getDevice().getAddress(), ": waiting for preferred Varia ", preferred,
            "."));
          return;
        }
        // Unlike the heart-rate path, skips for already-seen or duplicate addresses here write no
        // log line.
        if (vs.seenDevices.contains(result.getDevice().getAddress())) return;
        String vaddr = result.getDevice().getAddress();
        if (!vs.foundDevices.add(vaddr)) return;
        vs.stopping = true;
        vs.stopScan();
        android.bluetooth.BluetoothDevice vd = result.getDevice();
        vs.lastAddress = vd.getAddress();
        vs.log("Trying BLE connection to " + VariaRadarScanner.deviceName(vd) + ".");
        String vname = null;
        try {
          vname = vd.getName();
        } catch (SecurityException ignored) {
          vname = null;
        }
        if (vname == null) {
          // Unlike the heart-rate path, the advertised name from the scan record is tried before
          // falling back to the address.
          vname = (result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName());
          if (vname == null) vname = vd.getAddress();
        }
        vs.publishState(new RadarState(
          "Connecting",
          vname,
          vd.getAddress(),
          null,
          4080));
        android.bluetooth.BluetoothGatt g2 = null;
        try {
          // GATT events for the radar connection go to the scanner's eventHandler; a
          // SecurityException leaves gatt null after publishing the permission state.
          g2 = vd.connectGatt(vs.context, false, vs.eventHandler, 2);
        } catch (SecurityException sec) {
          vs.publishState(new RadarState(
            "Bluetooth permission needed",
            null,
            null,
            "Grant Bluetooth permission and reconnect.",
            3070));
        }
        vs.gatt = g2;
        return;
      }
    }
  }
}
