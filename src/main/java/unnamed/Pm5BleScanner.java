/*
 * Starts and stops a Bluetooth LE scan for PM5 monitors and publishes progress as Pm5ScanState
 * values. startScan checks the context, the runtime permissions, adapter presence and adapter
 * enablement, in that order. Any failed check publishes an explanatory message and starts nothing.
 * On success it replaces any earlier scan with a new callback that collects matches into an
 * ordered map. Observers read getStateFlow, a read-only view of the same mutable state that
 * startScan, stopScan and the callback write.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.List;

public final class Pm5BleScanner {
   /**
    * Application context, or null when the constructor got null. A null here makes startScan
    * report that the context is unavailable.
    */
   public final Context appContext;
   public final BluetoothManager bluetoothManager;
   public final ChatLog scanState;
   public final ProfileFlow stateFlow;
   /**
    * Non-null from a started scan until stopScan, which uses it to unregister the scan.
    */
   public Pm5ScanCallback scanCallback;

   public Pm5BleScanner(Context context) {
      this.appContext = context != null ? context.getApplicationContext() : null;
      Object manager;
      if (this.appContext != null) {
         manager = this.appContext.getSystemService(BluetoothManager.class);
      } else {
         manager = null;
      }

      this.bluetoothManager = (BluetoothManager)manager;
      this.scanState = TableObserver.stateOf(new Pm5ScanState(null, 7));
      this.stateFlow = CoroutineUtils.asReadOnly(this.scanState);
   }

   public final ProfileFlow getStateFlow() {
      return this.stateFlow;
   }

   /**
    * Each early exit publishes a state with code 3 and the reason. Only a scan that starts without
    * a SecurityException publishes code 2.
    */
   public final void startScan() {
      ChatLog state = this.scanState;
      Context ctx = this.appContext;
      if (ctx == null) {
         Pm5ScanState status = new Pm5ScanState("Android context unavailable for PM5 BLE scan.", 3);
         state.getClass();
         state.updateState(null, status);
      } else {
         // From API 31 both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted. Below that level
         // this method checks no runtime permission.
         if (Build.VERSION.SDK_INT >= 31) {
            boolean scanPermission;
            // A result of 0 is PackageManager.PERMISSION_GRANTED.
            if (StatusText.checkPermissionState(ctx, "android.permission.BLUETOOTH_SCAN") == 0) {
               scanPermission = true;
            } else {
               scanPermission = false;
            }

            boolean connectPermission;
            if (StatusText.checkPermissionState(ctx, "android.permission.BLUETOOTH_CONNECT") == 0) {
               connectPermission = true;
            } else {
               connectPermission = false;
            }

            if (!scanPermission || !connectPermission) {
               Pm5ScanState status = new Pm5ScanState("Bluetooth permission needed. Grant Bluetooth permissions and scan again.", 3);
               state.getClass();
               state.updateState(null, status);
               return;
            }
         }

         boolean adapterMissing;
         if ((this.bluetoothManager != null ? this.bluetoothManager.getAdapter() : null) == null) {
            adapterMissing = true;
         } else {
            adapterMissing = false;
         }

         if (adapterMissing) {
            Pm5ScanState status = new Pm5ScanState("Bluetooth LE unavailable on this device.", 3);
            state.getClass();
            state.updateState(null, status);
         } else {
            BluetoothAdapter adapter;
            if (this.bluetoothManager != null) {
               adapter = this.bluetoothManager.getAdapter();
            } else {
               adapter = null;
            }

            boolean enabled;
            if (adapter != null && adapter.isEnabled()) {
               enabled = true;
            } else {
               enabled = false;
            }

            if (!enabled) {
               Pm5ScanState status = new Pm5ScanState("Bluetooth is off. Turn Bluetooth on, wake the PM5, then scan.", 3);
               state.getClass();
               state.updateState(null, status);
            } else {
               // Unregisters any earlier callback before it is replaced. The "stopped" state this
               // publishes is immediately overwritten by the scanning state below.
               this.stopScan();
               // Insertion order keeps matched devices in the order they were first seen.
               LinkedHashMap matches = new LinkedHashMap();
               Pm5ScanCallback callback = new Pm5ScanCallback(this, matches);
               this.scanCallback = callback;
               // Scan mode 2 is ScanSettings.SCAN_MODE_LOW_LATENCY.
               ScanSettings settings = (new ScanSettings.Builder()).setScanMode(2).build();

               try {
                  BluetoothAdapter scanAdapter;
                  if (this.bluetoothManager != null) {
                     scanAdapter = this.bluetoothManager.getAdapter();
                  } else {
                     scanAdapter = null;
                  }

                  BluetoothLeScanner scanner;
                  if (scanAdapter != null) {
                     scanner = scanAdapter.getBluetoothLeScanner();
                  } else {
                     scanner = null;
                  }

                  if (scanner != null) {
                     // A null filter list delivers every advertisement to the callback.
                     scanner.startScan((List)null, settings, callback);
                  }
               } catch (SecurityException e) {
                  Pm5ScanState status = new Pm5ScanState("Bluetooth permission needed. Grant permission and scan again.", 3);
                  state.getClass();
                  state.updateState(null, status);
                  return;
               }

               Pm5ScanState status = new Pm5ScanState("Scanning for PM5. Wake the PM5 and open Connect on the monitor.", 2);
               state.getClass();
               state.updateState(null, status);
            }
         }
      }
   }

   /**
    * Unregisters the active callback if there is one, clears it, and publishes a stopped state.
    * The state keeps the devices found so far, so they stay visible.
    */
   public final void stopScan() {
      Pm5ScanCallback callback = this.scanCallback;
      if (callback != null) {
         try {
            BluetoothAdapter adapter;
            if (this.bluetoothManager != null) {
               adapter = this.bluetoothManager.getAdapter();
            } else {
               adapter = null;
            }

            BluetoothLeScanner scanner;
            if (adapter != null) {
               scanner = adapter.getBluetoothLeScanner();
            } else {
               scanner = null;
            }

            if (scanner != null) {
               scanner.stopScan(callback);
            }
         } catch (SecurityException e) {
            // Without permission the scan cannot be stopped; the state is reset anyway.
         }
      }

      // Cleared even when unregistering threw, so a later startScan begins from no callback.
      this.scanCallback = null;
      ChatLog state = this.scanState;
      List devices = ((Pm5ScanState)state.getValue()).devices;
      devices.getClass();
      state.updateState(null, new Pm5ScanState(false, devices, "PM5 scan stopped."));
   }
}
