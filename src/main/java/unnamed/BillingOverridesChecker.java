/*
 * Reads a boolean flag from the app's manifest meta-data to decide whether billing overrides
 * testing is enabled. Any failure during the lookup is logged and the method returns false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class BillingOverridesChecker {
   public final Context context;

   public volatile boolean initialized;
   public volatile PurchaseManager overridesChecked;
   public volatile ProfileInstallerHelper billingClient;

   public BillingOverridesChecker(Context applicationContext) {
      this.context = applicationContext;
   }

   public final boolean isBillingOverridesEnabled() {
      try {
         PackageManager pm = this.context.getPackageManager();
         String pkgName = this.context.getPackageName();
         ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
         // A manifest without meta-data leaves metaData null, and the resulting exception is
         // caught below, so the method returns false.
         return appInfo.metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
      } catch (Exception e) {
         Logger.warn("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", e);
         return false;
      }
   }
}
