package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps provider credentials in encrypted preferences and moves plaintext copies out of
 * `preferences`. Failures never escape: they leave securePrefs null and set errorMessage.
 */
public final class SecureProviderCredentialStore {
   public final SharedPreferences preferences;
   public final String prefsName;
   public SecurePreferences securePrefs;
   public String errorMessage;

   public SecureProviderCredentialStore(Context context, SharedPreferences preferences) {
      this.preferences = preferences;
      this.prefsName = "bravifen_provider_credentials";

      try {
         Context appContext = context.getApplicationContext();
         MasterKeyBuilder masterKeyBuilder = new MasterKeyBuilder(appContext, "bravifen.provider.credentials.master");
         masterKeyBuilder.useDefaultScheme();
         MasterKey masterKey = masterKeyBuilder.build();

         SecurePreferences sp;
         try {
            sp = SecurePreferences.create(appContext, "bravifen_provider_credentials", masterKey);
            // getAll reads every entry, so an existing file that cannot be read fails inside this
            // try and takes the recovery path.
            sp.getAll();
         } catch (Exception firstEx) {
            File prefsFile = new File(
               appContext.getApplicationInfo().dataDir,
               "shared_prefs/" + prefsName + ".xml"
            );
            // A copy of the unreadable file is kept under no-backup "recovery" with a timestamp
            // before the preferences are deleted. A failed mkdirs or delete throws to the outer
            // catch.
            if (prefsFile.exists()) {
               File recoveryDir = new File(appContext.getNoBackupFilesDir(), "recovery");
               if (!recoveryDir.isDirectory() && !recoveryDir.mkdirs()) {
                  throw new IllegalStateException("Check failed.");
               }
               File target = new File(recoveryDir, "provider-credentials-" + System.currentTimeMillis() + ".xml");
               FileWalkers.copyTo(prefsFile, target, false, 6);

               if (!appContext.deleteSharedPreferences(prefsName)) {
                  throw new IllegalStateException("Check failed.");
               }
            }
            // A second failure here also goes to the outer catch. If this succeeds, the store is
            // usable but errorMessage is still set.
            sp = SecurePreferences.create(appContext, prefsName, masterKey);
            sp.getAll();
            this.errorMessage = "Provider credentials could not be restored on this device. Reconnect your integrations; local activities are preserved.";
         }

         this.securePrefs = sp;

         // Both maps hold only the known credential keys. migrate receives callbacks to write
         // encrypted values and to erase plaintext ones.
         Map cleartextCreds = extractCredentials(this.preferences);
         SecurePreferences secure = this.securePrefs;
         secure.getClass();
         Map encryptedCreds = extractCredentials(secure);

         SessionActionHandler actionWriter = new SessionActionHandler(
            1, this, SecureProviderCredentialStore.class, "write", "write(Ljava/util/Map;)V", 0, 0, 19
         );
         DispatchFunction actionEraser = new DispatchFunction(28, this);

         CredentialKeys.migrate(cleartextCreds, encryptedCreds, actionWriter, actionEraser);
      } catch (Exception e) {
         this.securePrefs = null;
         this.errorMessage = "Secure provider storage is unavailable. Reopen Kestrel after checking device storage; existing credential files and local activities are preserved.";
      }
   }

   /**
    * Keeps only the keys in CredentialKeys.KEYS, in map iteration order. Values that are not
    * Strings become "".
    */
   public static LinkedHashMap extractCredentials(SharedPreferences sp) {
      Map all = sp.getAll();
      all.getClass();

      LinkedHashMap filtered = new LinkedHashMap();
      for (Object value : all.entrySet()) {
         Map.Entry entry = (Map.Entry) value;
         String key = (String) entry.getKey();

         if (CredentialKeys.KEYS.contains(key)) {
            filtered.put(entry.getKey(), entry.getValue());
         }
      }

      LinkedHashMap result = new LinkedHashMap(IconHelpers.growCapacity(filtered.size()));
      for (Object value : ((Map) filtered).entrySet()) {
         Map.Entry entry = (Map.Entry) value;
         String stringVal = "";
         Object val = entry.getValue();
         if (val instanceof String) {
             stringVal = (String) val;
         }
         result.put(entry.getKey(), stringVal);
      }
      return result;
   }

   /**
    * Returns "" when the store is unavailable or the key is absent. It never returns null.
    */
   public final String readCredential(String key) {
      SecurePreferences secure = this.securePrefs;
      String value = secure != null ? secure.getString(key, "") : null;
      return value != null ? value : "";
   }

   /**
    * The encrypted store is written only when some value differs from the stored one, where a
    * missing stored value counts as "". An empty map skips the write.
    */
   public final synchronized boolean saveCredentials(Map credentials) {
      boolean success = false;
      try {
         SecurePreferences secure = this.securePrefs;
         if (secure == null) {
            throw new IllegalArgumentException("Required value was null.");
         }

         boolean changed = false;
         if (!credentials.isEmpty()) {
            Iterator iterator = credentials.entrySet().iterator();
            while (iterator.hasNext()) {
               Map.Entry entry = (Map.Entry)iterator.next();
               String key = (String)entry.getKey();
               String newValue = (String)entry.getValue();
               String storedValue = secure.getString(key, "");
               if (storedValue == null) {
                     storedValue = "";
               }
               if (!storedValue.equals(newValue)) {
                     changed = true;
                     break;
               }
            }

            if (changed) {
               this.writeCredentials(credentials);
            }
         }

         // Plaintext copies of every credential key are then removed from `preferences`, even when
         // nothing was written.
         Iterable credentialKeysList = (Iterable) CredentialKeys.KEYS;
         SharedPreferences sp = this.preferences;
         ArrayList filteredKeys = new ArrayList();

         for (Object key : credentialKeysList) {
            if (sp.contains((String) key)) {
               filteredKeys.add(key);
            }
         }

         if (!filteredKeys.isEmpty()) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.getClass();

            int i = 0;
            int size = filteredKeys.size();
            while (i < size) {
               String key = (String) filteredKeys.get(i);
               i++;
               editor.remove(key);
            }

            // commit is synchronous, and a false result throws. Any failure in this method clears
            // securePrefs and makes it return false.
            if (!editor.commit()) {
               throw new IllegalStateException("Check failed.");
            }
         }
         success = true;
      } catch (Exception e) {
         this.securePrefs = null;
         this.errorMessage = "Could not save secure provider credentials. Check device storage and reopen Kestrel before reconnecting.";
      }
      return success;
   }

   /**
    * Entries whose keys are not in CredentialKeys.KEYS are ignored. A failed commit only warns and
    * does not throw.
    */
   public final void writeCredentials(Map credentials) {
      SecurePreferences secure = this.securePrefs;
      if (secure != null) {
         SharedPreferences.Editor editor = secure.edit();

         LinkedHashMap filteredCredentials = new LinkedHashMap();
         for (Object item : credentials.entrySet()) {
            Map.Entry e = (Map.Entry) item;
            String key = (String) e.getKey();
            if (CredentialKeys.KEYS.contains(key)) {
               filteredCredentials.put(e.getKey(), e.getValue());
            }
         }

         for (Object item : filteredCredentials.entrySet()) {
            Map.Entry e = (Map.Entry) item;
            String key = (String) e.getKey();
            String value = (String) e.getValue();
            ((SecureEditor)editor).putString(key, value);
         }

         if (!((SecureEditor)editor).commit()) {
            Preconditions.warn("Could not save encrypted credentials");
         }
      } else {
         Preconditions.require("Required value was null.");
      }
   }
}
