/*
 * Starts or stops voice-note recording when invoked, in three variants set by the constructor
 * used. Variants 0 and 2 stop an active recording through the recorder and store the returned file
 * in the file slot. Otherwise, and always in variant 1, the code checks the record-audio
 * permission. It then either starts recording or saves the current draft text and launches the
 * permission request. Variant 0 also sets a status message, variant 1 marks its flag true before
 * the check, and variant 2 passes a PendingBlock id along.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Every field is final and set only in a constructor, so a task's variant and slots never change
 * after it is built.
 */
public final class VoiceNoteRecordTask implements ActionSupplier {
    /**
     * 0, 1 or 2, fixed by the constructor; invoke's default branch serves variant 2.
     */
    public final int variant;
    public final Context context;
    /**
     * Its launch method receives the record-audio permission string whenever the permission check
     * does not return 0.
     */
    public final Clock permissionLauncher;
    // The value slots below are shared by all variants; their names follow variant 0.
    public final MutableValue recording;
    public final CoroutineScopeHolder recorder;
    public final MutableValue recordedFile;
    public final MutableValue statusMessage;
    public final MutableValue pendingText;
    public final MutableValue newDraft;
    public final MutableValue uiState;
    public final MutableValue target;
    /**
     * Typed Object because variants 0 and 1 store a MutableValue here and variant 2 stores a
     * PendingBlock; each branch of invoke casts it to its own type.
     */
    public final Object payload;

    /**
     * Builds variant 0. The two 11-argument constructors differ only in parameter order, which is
     * how overload resolution tells them apart.
     */
    public VoiceNoteRecordTask(CoroutineScopeHolder recorder, Context context, Clock permissionLauncher, MutableValue recording, MutableValue recordedFile, MutableValue statusMessage, MutableValue pendingText, MutableValue newDraft, MutableValue uiState, MutableValue target, MutableValue payload) {
        this.variant = 0;
        this.recorder = recorder;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.recording = recording;
        this.recordedFile = recordedFile;
        this.statusMessage = statusMessage;
        this.pendingText = pendingText;
        this.newDraft = newDraft;
        this.uiState = uiState;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Reads the variant, launcher, payload and context once, then runs one branch; every branch
     * returns Unit.INSTANCE.
     */
    @Override // unnamed.ActionSupplier
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Clock permissionLauncher = this.permissionLauncher;
        Object payload = this.payload;
        Context context = this.context;
        switch (variant) {
            case 0: {
                MutableValue savedValue = (MutableValue) payload;
                MutableValue recording = this.recording;
                // Unboxing means the recording slot must hold a non-null Boolean, or this line
                // throws NullPointerException.
                boolean isRecording = (Boolean) recording.getValue();
                CoroutineScopeHolder recorder = this.recorder;
                MutableValue recordedFile = this.recordedFile;
                MutableValue statusMessage = this.statusMessage;
                if (isRecording) {
                    // The file slot takes whatever stopRecording returns, possibly null, before
                    // the flag is cleared.
                    recordedFile.setValue(recorder.stopRecording());
                    recording.setValue(Boolean.FALSE);
                    // The message is chosen after the file is stored: a null file gives the
                    // failure text, and any non-null file gives the ready text.
                    statusMessage.setValue((File) recordedFile.getValue() == null ? "Could not finish the voice note." : "Voice note ready to send.");
                } else {
                    MutableValue pendingText = this.pendingText;
                    // newDraft becomes true exactly when there is no pending text. Null gives
                    // true, "hi" gives false, and an empty string still counts as text and gives
                    // false.
                    Boolean noPendingText = (String) pendingText.getValue() == null;
                    MutableValue newDraft = this.newDraft;
                    newDraft.setValue(noPendingText);
                    int permission = ActivityUiHelpers.checkPermissionState(context, "android.permission.RECORD_AUDIO");
                    KeyState uiState = this.uiState;
                    // Only a result of 0 starts recording; any other value, positive or negative,
                    // takes the permission path.
                    if (permission == 0) {
                        RideSessionUi.startVoiceRecording(recorder, newDraft, pendingText, uiState, target, recordedFile, recording, statusMessage);
                    } else {
                        // The draft is copied into the payload slot before the request is
                        // launched.
                        savedValue.setValue(((RideUiState) uiState.getValue()).draft);
                        permissionLauncher.launch("android.permission.RECORD_AUDIO", null);
                    }
                }
                return unit;
            }
            // Variant 1 has no stop path: every call sets the flag slot to true first, whether or
            // not the permission check passes.
            case 1: {
                MutableValue savedValue = (MutableValue) payload;
                Boolean active = Boolean.TRUE;
                MutableValue flag = this.recording;
                flag.setValue(active);
                int permission = ActivityUiHelpers.checkPermissionState(context, "android.permission.RECORD_AUDIO");
                // In this variant the slot named statusMessage is read as the UI state whose draft
                // is saved.
                KeyState uiState = this.statusMessage;
                if (permission == 0) {
                    RideSessionUi.startVoiceRecording(this.recorder, flag, this.recordedFile, uiState, this.pendingText, this.newDraft, this.uiState, target);
                } else {
                    savedValue.setValue(((RideUiState) uiState.getValue()).draft);
                    permissionLauncher.launch("android.permission.RECORD_AUDIO", null);
                }
                return unit;
            }
            // Serves variant 2, the only other value any constructor sets.
            default: {
                PendingBlock pendingBlock = (PendingBlock) payload;
                MutableValue recording = this.recording;
                // Rounding.isSet decides whether a recording is active. Unlike variant 0, no
                // status message is written after stopping.
                boolean isRecording = Rounding.isSet(recording);
                CoroutineScopeHolder recorder = this.recorder;
                MutableValue recordedFile = this.recordedFile;
                if (isRecording) {
                    recordedFile.setValue(recorder.stopRecording());
                    recording.setValue(Boolean.FALSE);
                } else if (ActivityUiHelpers.checkPermissionState(context, "android.permission.RECORD_AUDIO") == 0) {
                    String id = pendingBlock.id;
                    // Starts a recording with the status, file, flag and pending-text slots,
                    // passing along the block's id.
                    Rounding.beginVoiceNote(recorder, this.statusMessage, recordedFile, recording, this.pendingText, id);
                } else {
                    // Without permission, the conversation's message and the block id are stored
                    // in the uiState and target slots before the request is launched.
                    String message = ((ConversationState) this.newDraft.getValue()).message;
                    this.uiState.setValue(message);
                    String id = pendingBlock.id;
                    target.setValue(id);
                    permissionLauncher.launch("android.permission.RECORD_AUDIO", null);
                }
                return unit;
            }
        }
    }

    /**
     * Builds variant 2; the PendingBlock is stored as payload.
     */
    public VoiceNoteRecordTask(CoroutineScopeHolder recorder, Context context, PendingBlock payload, Clock permissionLauncher, MutableValue recording, MutableValue recordedFile, MutableValue statusMessage, MutableValue pendingText, MutableValue newDraft, MutableValue uiState, MutableValue target) {
        this.variant = 2;
        this.recorder = recorder;
        this.context = context;
        this.payload = payload;
        this.permissionLauncher = permissionLauncher;
        this.recording = recording;
        this.recordedFile = recordedFile;
        this.statusMessage = statusMessage;
        this.pendingText = pendingText;
        this.newDraft = newDraft;
        this.uiState = uiState;
        this.target = target;
    }

    /**
     * Builds variant 1; putting Context first tells it apart from the variant-0 constructor of the
     * same arity.
     */
    public VoiceNoteRecordTask(Context context, Clock permissionLauncher, MutableValue recording, CoroutineScopeHolder recorder, MutableValue recordedFile, MutableValue statusMessage, MutableValue pendingText, MutableValue newDraft, MutableValue uiState, MutableValue target, MutableValue payload) {
        this.variant = 1;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.recording = recording;
        this.recorder = recorder;
        this.recordedFile = recordedFile;
        this.statusMessage = statusMessage;
        this.pendingText = pendingText;
        this.newDraft = newDraft;
        this.uiState = uiState;
        this.target = target;
        this.payload = payload;
    }
}
