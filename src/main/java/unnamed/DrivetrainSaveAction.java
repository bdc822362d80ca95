/*
 * Save callback for a drivetrain form. It parses the chainring, cassette and wheel-circumference
 * inputs and writes an error to statusMessage when they are invalid. When they are valid, it first
 * saves the bike setup through UiSupport.saveBikeSetup with resolved bike and drivetrain names. It
 * then either updates the selected preset, if the entries still match it, or saves a new
 * drivetrain through onSaveDrivetrain. All form state lives in the injected StateValue and
 * SegmentStore holders, so this object only reads and writes them when invoked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DrivetrainSaveAction implements ActionSupplier {
   /**
    * May be null, in which case bike-name fallback uses bike.name and the preset-update path is
    * skipped.
    */
   public final DrivetrainPreset preset;
   public final ComposableFunction3 onSaveDrivetrain;
   public final StateValue chainringsInput;
   public final StateValue cassetteInput;
   public final StateValue circumferenceInput;
   /**
    * Receives the single outcome message of each invocation.
    */
   public final StateValue statusMessage;
   public final StateValue drivetrainNameInput;
   public final StateValue bikeNameInput;
   public final BikeProfile bike;
   public final ValueFunction onBikeSaved;
   /**
    * Passed straight to saveBikeSetup.
    */
   public final boolean isEditing;
   /**
    * bikeField1 to bikeField49 are only forwarded to saveBikeSetup in order. bikeNameInput is
    * inserted after bikeField11 and drivetrainNameInput after bikeField12, so reordering them
    * changes which value lands where.
    */
   public final StateValue bikeField1;
   public final StateValue bikeField2;
   public final StateValue bikeField3;
   public final StateValue bikeField4;
   public final StateValue bikeField5;
   public final StateValue bikeField6;
   public final StateValue bikeField7;
   public final StateValue bikeField8;
   public final StateValue bikeField9;
   public final StateValue bikeField10;
   public final StateValue bikeField11;
   public final StateValue bikeField12;
   public final StateValue bikeField13;
   public final StateValue bikeField14;
   public final StateValue bikeField15;
   public final SegmentStore bikeField16;
   public final StateValue bikeField17;
   public final StateValue bikeField18;
   public final StateValue bikeField19;
   public final StateValue bikeField20;
   public final StateValue bikeField21;
   public final SegmentStore bikeField22;
   public final StateValue bikeField23;
   public final StateValue bikeField24;
   public final StateValue bikeField25;
   public final StateValue bikeField26;
   public final StateValue bikeField27;
   public final StateValue bikeField28;
   public final StateValue bikeField29;
   public final StateValue bikeField30;
   public final StateValue bikeField31;
   public final StateValue bikeField32;
   public final StateValue bikeField33;
   public final StateValue bikeField34;
   public final StateValue bikeField35;
   public final StateValue bikeField36;
   public final StateValue bikeField37;
   public final StateValue bikeField38;
   public final StateValue bikeField39;
   public final StateValue bikeField40;
   public final StateValue bikeField41;
   public final StateValue bikeField42;
   public final StateValue bikeField43;
   public final SegmentStore bikeField44;
   public final StateValue bikeField45;
   public final StateValue bikeField46;
   public final StateValue bikeField47;
   public final StateValue bikeField48;
   public final StateValue bikeField49;
   /**
    * Read as a String and compared with preset.id to decide whether the preset is still the
    * selected one.
    */
   public final StateValue selectedPresetId;
   public final ObjectPairOperation onPresetUpdated;
   /**
    * Its int value indexes preset.chainringOptions and is also passed to onPresetUpdated.
    */
   public final SegmentStore chainringOptionIndex;

   /**
    * Stores every argument unchanged. No copying or validation happens here.
    */
   public DrivetrainSaveAction(DrivetrainPreset preset, ComposableFunction3 onSaveDrivetrain, StateValue chainringsInput, StateValue cassetteInput, StateValue circumferenceInput, StateValue statusMessage, StateValue drivetrainNameInput, StateValue bikeNameInput, BikeProfile bike, ValueFunction onBikeSaved, boolean isEditing, StateValue bikeField1, StateValue bikeField2, StateValue bikeField3, StateValue bikeField4, StateValue bikeField5, StateValue bikeField6, StateValue bikeField7, StateValue bikeField8, StateValue bikeField9, StateValue bikeField10, StateValue bikeField11, StateValue bikeField12, StateValue bikeField13, StateValue bikeField14, StateValue bikeField15, SegmentStore bikeField16, StateValue bikeField17, StateValue bikeField18, StateValue bikeField19, StateValue bikeField20, StateValue bikeField21, SegmentStore bikeField22, StateValue bikeField23, StateValue bikeField24, StateValue bikeField25, StateValue bikeField26, StateValue bikeField27, StateValue bikeField28, StateValue bikeField29, StateValue bikeField30, StateValue bikeField31, StateValue bikeField32, StateValue bikeField33, StateValue bikeField34, StateValue bikeField35, StateValue bikeField36, StateValue bikeField37, StateValue bikeField38, StateValue bikeField39, StateValue bikeField40, StateValue bikeField41, StateValue bikeField42, StateValue bikeField43, SegmentStore bikeField44, StateValue bikeField45, StateValue bikeField46, StateValue bikeField47, StateValue bikeField48, StateValue bikeField49, StateValue selectedPresetId, ObjectPairOperation onPresetUpdated, SegmentStore chainringOptionIndex) {
      this.preset = preset;
      this.onSaveDrivetrain = onSaveDrivetrain;
      this.chainringsInput = chainringsInput;
      this.cassetteInput = cassetteInput;
      this.circumferenceInput = circumferenceInput;
      this.statusMessage = statusMessage;
      this.drivetrainNameInput = drivetrainNameInput;
      this.bikeNameInput = bikeNameInput;
      this.bike = bike;
      this.onBikeSaved = onBikeSaved;
      this.isEditing = isEditing;
      this.bikeField1 = bikeField1;
      this.bikeField2 = bikeField2;
      this.bikeField3 = bikeField3;
      this.bikeField4 = bikeField4;
      this.bikeField5 = bikeField5;
      this.bikeField6 = bikeField6;
      this.bikeField7 = bikeField7;
      this.bikeField8 = bikeField8;
      this.bikeField9 = bikeField9;
      this.bikeField10 = bikeField10;
      this.bikeField11 = bikeField11;
      this.bikeField12 = bikeField12;
      this.bikeField13 = bikeField13;
      this.bikeField14 = bikeField14;
      this.bikeField15 = bikeField15;
      this.bikeField16 = bikeField16;
      this.bikeField17 = bikeField17;
      this.bikeField18 = bikeField18;
      this.bikeField19 = bikeField19;
      this.bikeField20 = bikeField20;
      this.bikeField21 = bikeField21;
      this.bikeField22 = bikeField22;
      this.bikeField23 = bikeField23;
      this.bikeField24 = bikeField24;
      this.bikeField25 = bikeField25;
      this.bikeField26 = bikeField26;
      this.bikeField27 = bikeField27;
      this.bikeField28 = bikeField28;
      this.bikeField29 = bikeField29;
      this.bikeField30 = bikeField30;
      this.bikeField31 = bikeField31;
      this.bikeField32 = bikeField32;
      this.bikeField33 = bikeField33;
      this.bikeField34 = bikeField34;
      this.bikeField35 = bikeField35;
      this.bikeField36 = bikeField36;
      this.bikeField37 = bikeField37;
      this.bikeField38 = bikeField38;
      this.bikeField39 = bikeField39;
      this.bikeField40 = bikeField40;
      this.bikeField41 = bikeField41;
      this.bikeField42 = bikeField42;
      this.bikeField43 = bikeField43;
      this.bikeField44 = bikeField44;
      this.bikeField45 = bikeField45;
      this.bikeField46 = bikeField46;
      this.bikeField47 = bikeField47;
      this.bikeField48 = bikeField48;
      this.bikeField49 = bikeField49;
      this.selectedPresetId = selectedPresetId;
      this.onPresetUpdated = onPresetUpdated;
      this.chainringOptionIndex = chainringOptionIndex;
   }

   @Override
   public final Object invoke() {
      // Both lists come from ExprCompiler.parsePositiveInts. The circumference is null when the
      // text does not parse as a double.
      ArrayList chainrings = ExprCompiler.parsePositiveInts((String) this.chainringsInput.getValue());
      ArrayList cassette = ExprCompiler.parsePositiveInts((String) this.cassetteInput.getValue());
      Double circumference = NumberParsing.toDoubleOrNull((String) this.circumferenceInput.getValue());
      boolean empty = chainrings.isEmpty();
      StateValue status = this.statusMessage;
      NoResult result = NoResult.INSTANCE;
      // The entries are valid only when both lists are non-empty and the circumference is present
      // and greater than zero. For example, chainrings "50,34" with an empty cassette falls
      // through to the error message.
      if (!empty && !cassette.isEmpty() && circumference != null && !(circumference <= 0.0)) {
         StateValue drivetrainName = this.drivetrainNameInput;
         // A blank drivetrain name after trimming falls back to a default built from the parsed
         // chainrings and cassette.
         String typedDrivetrainName = TextHelpers.trim((String) drivetrainName.getValue()).toString();
         String resolvedDrivetrainName = TextHelpers.isBlank(typedDrivetrainName) ? UiSupport.defaultDrivetrainName(chainrings, cassette) : typedDrivetrainName;
         StateValue bikeName = this.bikeNameInput;
         String resolvedBikeName = TextHelpers.trim((String) bikeName.getValue()).toString();
         boolean bikeNameBlank = TextHelpers.isBlank(resolvedBikeName);
         DrivetrainPreset preset = this.preset;
         BikeProfile bike = this.bike;
         // Bike-name fallback order is: the typed name, then the preset's name when a preset
         // exists, then bike.name, then "Custom bike". Without a preset, bike is dereferenced, so
         // it must be non-null on that path.
         if (bikeNameBlank) {
            if (preset != null) {
               resolvedBikeName = preset.name();
            } else {
               resolvedBikeName = bike.name;
               if (TextHelpers.isBlank(resolvedBikeName)) {
                  resolvedBikeName = "Custom bike";
               }
            }
         }

         // The bike setup is saved before either drivetrain branch, so it happens on every valid
         // submission, whether or not a preset is updated.
         UiSupport.saveBikeSetup(this.onBikeSaved, bike, isEditing, bikeField1, bikeField2, bikeField3, bikeField4, bikeField5, bikeField6, bikeField7, bikeField8, bikeField9, bikeField10, bikeField11, bikeName, bikeField12, drivetrainName, bikeField13, bikeField14, bikeField15, bikeField16, bikeField17, bikeField18, bikeField19, bikeField20, bikeField21, bikeField22, bikeField23, bikeField24, bikeField25, bikeField26, bikeField27, bikeField28, bikeField29, bikeField30, bikeField31, bikeField32, bikeField33, bikeField34, bikeField35, bikeField36, bikeField37, bikeField38, bikeField39, bikeField40, bikeField41, bikeField42, bikeField43, bikeField44, bikeField45, bikeField46, bikeField47, bikeField48, bikeField49, resolvedBikeName, resolvedDrivetrainName);
         if (preset != null) {
            // A preset whose id differs from the currently selected id is treated as absent, which
            // sends control to the plain drivetrain save.
            if (!EqualityHelpers.areEqual(preset.id, (String) selectedPresetId.getValue())) {
               preset = null;
            }

            // The selected preset is updated only when the entered drivetrain still matches it
            if (preset != null) {
               List chainringOptions = preset.chainringOptions;
               SegmentStore optionIndex = this.chainringOptionIndex;
               // The entered values must match the preset exactly. The chainrings must equal the
               // option at the current index, the cassette must equal preset.cassette, and the
               // circumference must be within 0.001 of wheelCircumference / 1000. For example,
               // wheelCircumference 2105 gives 2.105, so an entered 2.1052 matches and 2.11 does
               // not.
               if (chainrings.equals(chainringOptions.get(optionIndex.getIntValue())) && cassette.equals(preset.cassette)
                     && Math.abs(circumference.doubleValue() - preset.wheelCircumference / 1000.0) < 0.001) {
                  Integer index = optionIndex.getIntValue();
                  onPresetUpdated.invoke(preset, index);
                  status.setValue("Preset saved.");
                  return result;
               }
            }
         }

         // Reached when there is no preset, a different preset is selected, or the values no
         // longer match it.
         onSaveDrivetrain.invoke(chainrings, cassette, circumference);
         status.setValue("Drivetrain saved.");
         return result;
      }

      status.setValue("Please enter valid chainrings, cassette, and wheel circumference.");
      return result;
   }
}
