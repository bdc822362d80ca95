/*
 * Builds one Compose column for a private-messaging screen. It shows a title, runs a remembered
 * context effect and shows the conversation title; when the state has a conversation, it adds a
 * name field and its button, a button for each filtered block entry, and a compose area for the
 * selected recipient. That area holds text send, voice recording, sending or discarding a pending
 * voice note, and a capped message list with acknowledge and play buttons, followed by two notices
 * and an optional fallback message. invoke reads the captured MutableState values on each pass and
 * hands the same holders to the remembered actions. Each action is cached in a composer slot and
 * rebuilt only when its keyed inputs change.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class ConversationContent implements ComposableFunction3 {
    public final Context context;
    public final MutableState nameState;
    public final BlockStore viewModel;
    public final PendingBlock selectedRecipient;
    public final CoroutineScopeHolder callbacks;
    public final String messageText;
    public final MutableState uiState;
    public final Clock navigator;
    public final SegmentStore limits;
    /**
     * Read only through Rounding.isLoading; together with isSending it decides which buttons are
     * enabled.
     */
    public final MutableState isLoading;
    public final MutableState isSending;
    /**
     * Compared with each block's id to give the user's own entry the accent colour.
     */
    public final String ownId;
    /**
     * Holds the id that is looked up in the block list to name the voice note's target; shared
     * with the recipient action, the record task and the voice-note send task.
     */
    public final MutableState selectedId;
    /**
     * Holds the recorded File waiting to be sent; while it is null, the voice-note line and the
     * discard button are not composed.
     */
    public final MutableState voiceNoteFile;
    /**
     * Shown as plain text near the end when non-null, and passed to the record and playback tasks.
     */
    public final MutableState fallbackState;
    public final MutableState onAudioFinished;
    public final MutableState onAudioStarted;
    public final MutableState playbackState;
    /**
     * The same array instance goes to every VoicePlayerTask built here.
     */
    public final MediaPlayer[] mediaPlayers;

    public ConversationContent(Context context, MutableState nameState, BlockStore viewModel, PendingBlock selectedRecipient, CoroutineScopeHolder callbacks, String messageText, MutableState uiState, Clock navigator, SegmentStore limits, MutableState isLoading, MutableState isSending, String ownId, MutableState selectedId, MutableState voiceNoteFile, MutableState fallbackState, MutableState onAudioFinished, MutableState onAudioStarted, MutableState playbackState, MediaPlayer[] mediaPlayers) {
        this.context = context;
        this.nameState = nameState;
        this.viewModel = viewModel;
        this.selectedRecipient = selectedRecipient;
        this.callbacks = callbacks;
        this.messageText = messageText;
        this.uiState = uiState;
        this.navigator = navigator;
        this.limits = limits;
        this.isLoading = isLoading;
        this.isSending = isSending;
        this.ownId = ownId;
        this.selectedId = selectedId;
        this.voiceNoteFile = voiceNoteFile;
        this.fallbackState = fallbackState;
        this.onAudioFinished = onAudioFinished;
        this.onAudioStarted = onAudioStarted;
        this.playbackState = playbackState;
        this.mediaPlayers = mediaPlayers;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object obj) {
        ComposeScope scope = (ComposeScope) o;
        Composer composer = (Composer) o2;
        int intValue = ((Integer) obj).intValue();
        // The body runs only when composer.shouldSkip returns true, given bit 0 of the changed
        // flags and whether bits 0 and 4 differ from 16; for example, flags 16 pass (0, false) and
        // flags 17 pass (1, true). Otherwise skipCurrentGroup keeps what the last composition
        // produced.
        if (composer.shouldSkip(intValue & 1, (intValue & 17) != 16)) {
            Modifier2 paddingAll = IconHelpers.paddingAll(Dimension.FILL, 14.0f);
            Theme theme = ThemeProvider.provideTheme(new RowParams(8.0f, true, new Checks(6)), ScreenshotHelper.startAlignment, composer, 6);
            int hashCode = Long.hashCode(composer.compositionKey);
            CompositionLocals compositionLocalMap = composer.getCompositionLocals();
            Modifier2 alignModifier = Rounding.alignModifier(composer, paddingAll);
            Defaults3.DEFAULT.getClass();
            CompositionKey applier = LayoutNodeKeys.applier;
            // startNode is balanced by the endGroup(true) at the end of the body; on the first
            // insertion the node is created through the applier, and later passes reuse the
            // existing node.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(applier);
            } else {
                composer.useNode();
            }
            // Each call writes one node property (theme, composition locals, key hash, modifier)
            // under its LayoutNodeKeys key.
            NodeUpdater.updateRememberedValue(LayoutNodeKeys.themeKey, composer, theme);
            NodeUpdater.updateRememberedValue(LayoutNodeKeys.localsKey, composer, compositionLocalMap);
            Integer valueOf = Integer.valueOf(hashCode);
            NodeUpdater.updateRememberedValue(LayoutNodeKeys.hashKey, composer, valueOf);
            NodeUpdater.rememberSideEffect(composer, LayoutNodeKeys.sideEffectKey);
            NodeUpdater.updateRememberedValue(LayoutNodeKeys.modifierKey, composer, alignModifier);
            LocalKey typographyKey = TypographyKey.LOCAL;
            ComponentRegistryMetrics.text("Private messages", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).titleStyle, composer, 6, 0, 131070);
            Context context = this.context;
            // This is the remember pattern used throughout: rebuild the cached object only when an
            // input changed or the slot still holds the empty marker, then store it back.
            // rememberedValue takes no key, so slots are matched by call order, and every such
            // call must stay in the same place on every pass.
            boolean changed = composer.changed(context);
            Object rememberedValue = composer.rememberedValue();
            OAuthConfig emptyMarker = TrackDefaults.defaults;
            if (changed || rememberedValue == emptyMarker) {
                ContextAction contextAction = new ContextAction(context, 2);
                composer.updateRememberedValue(contextAction);
                rememberedValue = contextAction;
            }
            // The ContextAction is rebuilt only when the Context instance changes, and is then run
            // as an effect.
            Geometry.runEffect((ValueFunction) rememberedValue, composer, 0);
            ComponentRegistryMetrics.text(((ConversationState) this.uiState.getValue()).title, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(typographyKey)).bodyStyle, composer, 0, 0, 131070);
            // Everything below the title depends on hasConversation; without it an empty replace
            // group is emitted so that later slot positions stay aligned.
            if (((ConversationState) this.uiState.getValue()).hasConversation) {
                composer.startReplaceGroup(1220056349);
                MutableState state = this.nameState;
                String str = (String) state.getValue();
                Modifier2 fillMaxWidth = MeasureKt2.width(Dimension.FILL, 1.0f);
                // The name field's change handler is rebuilt only when the name state reports a
                // change.
                boolean changed2 = composer.changedValue(state);
                Object rememberedValue2 = composer.rememberedValue();
                if (changed2 || rememberedValue2 == emptyMarker) {
                    ActionBinding actionBinding = new ActionBinding(state, 15);
                    composer.updateRememberedValue(actionBinding);
                    rememberedValue2 = actionBinding;
                }
                ValueFunction function12 = (ValueFunction) rememberedValue2;
                ContentLambda value = ChannelUtils.nameFieldLabel;
                KeyState currentState = state;
                AccountHelper.renderTextField(str, function12, fillMaxWidth, false, null, value, null, null, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                BlockStore viewModel = this.viewModel;
                boolean changed3 = composer.changed(viewModel) | composer.changedValue(currentState);
                Object rememberedValue3 = composer.rememberedValue();
                if (changed3 || rememberedValue3 == emptyMarker) {
                    ConversationAction conversationAction = new ConversationAction(15, viewModel, currentState);
                    composer.updateRememberedValue(conversationAction);
                    rememberedValue3 = conversationAction;
                }
                ActionSupplier actionSupplier = (ActionSupplier) rememberedValue3;
                // The name button is enabled only for a non-blank name while neither loading nor
                // sending; for example, "Ann" while a send is running gives false.
                boolean z2 = (StringChecks.isBlank((String) currentState.getValue()) || Rounding.isLoading(this.isLoading) || Rounding.isSending(this.isSending)) ? false : true;
                ContentLambda nameButtonLabel = ChannelUtils.nameButtonLabel;
                ComposeUiHelpers.button(actionSupplier, null, z2, null, null, null, null, null, nameButtonLabel, composer, 805306368, 506);
                // This group wraps the whole per-block button list and is closed right after the
                // loop.
                composer.startReplaceGroup(732102078);
                Iterable iterable = ((ConversationState) this.uiState.getValue()).blocks;
                ArrayList arrayList = new ArrayList();
                Iterator it = iterable.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    PendingBlock pendingBlock = (PendingBlock) next;
                    // Keeps entries whose status is "allow" or "block", or that have at least one
                    // request; a "request" entry with a count of 0 is dropped.
                    if (pendingBlock.status.equals("allow") || pendingBlock.status.equals("block") || pendingBlock.requestCount > 0) {
                        arrayList.add(next);
                    }
                }
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    PendingBlock pendingBlock2 = (PendingBlock) it2.next();
                    // Block buttons are disabled while loading or sending.
                    boolean z3 = (Rounding.isLoading(this.isLoading) || Rounding.isSending(this.isSending)) ? false : true;
                    Modifier2 fillMaxWidth2 = MeasureKt2.width(Dimension.FILL, 1.0f);
                    ChatStyle style = ColorDefaults.defaultStyle;
                    long color;
                    // The user's own entry is tinted with the accent colour and every other entry
                    // with the neutral colour; each branch opens its own group around its consume
                    // call, and the shared endGroup below closes whichever was opened.
                    if (ObjectUtils.areEqual(pendingBlock2.id, this.ownId)) {
                        composer.startReplaceGroup(1705945413);
                        color = ((ColorScheme2) composer.consume(ColorsLocal.LOCAL)).accentColor;
                    } else {
                        composer.startReplaceGroup(1705947002);
                        color = ((ColorScheme2) composer.consume(ColorsLocal.LOCAL)).neutralColor;
                    }
                    composer.endGroup(false);
                    ColorSet colors = ColorDefaults.colorsFor(color, 0L, composer, 14);
                    // Keyed on both the view model and this block, so each block keeps its own
                    // cached BlockAction in its own slot.
                    boolean changed4 = composer.changed(viewModel) | composer.changed(pendingBlock2);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed4 || rememberedValue4 == emptyMarker) {
                        BlockAction blockAction = new BlockAction(viewModel, pendingBlock2, 0);
                        composer.updateRememberedValue(blockAction);
                        rememberedValue4 = blockAction;
                    }
                    ComposeUiHelpers.coloredButton((ActionSupplier) rememberedValue4, fillMaxWidth2, z3, null, colors, null, null, FocusUtils2.rememberLambda(-1875783963, new MessageContent(pendingBlock2, 0), composer), composer, 805306416, 488);
                    String str2 = pendingBlock2.status;
                    // Only entries still in "request" status with pending requests get the extra
                    // row, which receives the loading and sending holders.
                    if (str2.equals("request") && pendingBlock2.requestCount > 0) {
                        composer.startReplaceGroup(1705972480);
                        RowParams verticalArrangement2 = new RowParams(8.0f, true, new Checks(6));
                        ContentLambda s = FocusUtils2.rememberLambda(927408755, new ComposeLambda(viewModel, pendingBlock2, this.isLoading, this.isSending), composer);
                        RowLayouts.row(null, verticalArrangement2, null, null, 0, 0, s, composer, 1572912, 61);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1345859343);
                        composer.endGroup(false);
                    }
                    // Entries with "block" status also get a plain button using BlockAction mode
                    // 1; the else branch opens an empty group so that the endGroup after the if
                    // closes either one.
                    if (str2.equals("block")) {
                        composer.startReplaceGroup(1705984507);
                        boolean changed5 = composer.changed(viewModel) | composer.changed(pendingBlock2);
                        Object rememberedValue5 = composer.rememberedValue();
                        if (changed5 || rememberedValue5 == emptyMarker) {
                            BlockAction blockAction2 = new BlockAction(viewModel, pendingBlock2, 1);
                            composer.updateRememberedValue(blockAction2);
                            rememberedValue5 = blockAction2;
                        }
                        ComposeUiHelpers.plainButton((ActionSupplier) rememberedValue5, null, false, null, null, null, FocusUtils2.rememberLambda(28450882, new MessageContent(pendingBlock2, 1), composer), composer, 805306368, 510);
                    } else {
                        composer.startReplaceGroup(1346012111);
                    }
                    composer.endGroup(false);
                }
                composer.endGroup(false);
                PendingBlock pendingBlock3 = this.selectedRecipient;
                // The compose area appears only for a selected recipient whose status is "allow";
                // a null selection compares null with "allow" and is skipped, so pendingBlock3 is
                // non-null inside this branch.
                if (ObjectUtils.areEqual(pendingBlock3 != null ? pendingBlock3.status : null, "allow")) {
                    composer.startReplaceGroup(1222094289);
                    ComponentRegistryMetrics.text(Appender.join2("To: ", pendingBlock3.displayName), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).labelStyle, composer, 0, 0, 131070);
                    boolean changed6 = composer.changed(pendingBlock3);
                    CoroutineScopeHolder callbacks = this.callbacks;
                    boolean changed7 = changed6 | composer.changed(callbacks) | composer.changed(viewModel);
                    Object rememberedValue6 = composer.rememberedValue();
                    MutableState mutableState2 = this.selectedId;
                    MutableState mutableState3 = this.voiceNoteFile;
                    // The recipient action captures selectedId, isLoading and voiceNoteFile, but
                    // it is rebuilt only when the recipient, callbacks or view model change; the
                    // captured holders are not part of the key.
                    if (changed7 || rememberedValue6 == emptyMarker) {
                        PendingAction pendingAction = new PendingAction(pendingBlock3, callbacks, viewModel, mutableState2, this.isLoading, mutableState3);
                        composer.updateRememberedValue(pendingAction);
                        rememberedValue6 = pendingAction;
                    }
                    ComposeUiHelpers.plainButton((ActionSupplier) rememberedValue6, null, false, null, null, null, FocusUtils2.rememberLambda(427014012, new MessageContent(pendingBlock3, 2), composer), composer, 805306368, 510);
                    Modifier2 fillMaxWidth3 = MeasureKt2.width(Dimension.FILL, 1.0f);
                    boolean changed8 = composer.changed(viewModel) | composer.changed(pendingBlock3);
                    Object rememberedValue7 = composer.rememberedValue();
                    if (changed8 || rememberedValue7 == emptyMarker) {
                        TransactionRunner transactionRunner = new TransactionRunner(4, viewModel, pendingBlock3);
                        composer.updateRememberedValue(transactionRunner);
                        rememberedValue7 = transactionRunner;
                    }
                    ValueFunction function13 = (ValueFunction) rememberedValue7;
                    ContentLambda value2 = ChannelUtils.messageFieldLabel;
                    String str3 = this.messageText;
                    // messageText is a final String captured at construction, so the field shows a
                    // new value only when a new ConversationContent is built.
                    AccountHelper.renderTextField(str3, function13, fillMaxWidth3, false, null, value2, null, null, null, null, null, false, 0, 0, null, null, composer, 1573248, 0, 8388536);
                    // The text is also part of the key, so the send action always captures the
                    // current message text.
                    boolean changed9 = composer.changed(viewModel) | composer.changed(pendingBlock3) | composer.changedValue(str3);
                    Object rememberedValue8 = composer.rememberedValue();
                    if (changed9 || rememberedValue8 == emptyMarker) {
                        DeferredActionTask deferredActionTask = new DeferredActionTask(viewModel, pendingBlock3, str3, this.isSending, 11);
                        composer.updateRememberedValue(deferredActionTask);
                        rememberedValue8 = deferredActionTask;
                    }
                    ActionSupplier sendAction = (ActionSupplier) rememberedValue8;
                    ContentLambda sendButtonLabel = ChannelUtils.sendButtonLabel;
                    // Send is enabled only for non-blank text while no send is in progress.
                    ComposeUiHelpers.button(sendAction, null, (StringChecks.isBlank(str3) || Rounding.isSending(this.isSending)) ? false : true, null, null, null, null, null, sendButtonLabel, composer, 805306368, 506);
                    boolean changed10 = composer.changed(callbacks) | composer.changed(this.context) | composer.changed(pendingBlock3) | composer.changedValue(this.uiState);
                    Clock navigator = this.navigator;
                    boolean changed11 = changed10 | composer.changed(navigator);
                    Object rememberedValue9 = composer.rememberedValue();
                    if (changed11 || rememberedValue9 == emptyMarker) {
                        // The record task receives the callbacks, context, recipient, navigator
                        // and eight holders; it is rebuilt when the callbacks, context, recipient,
                        // UI state or navigator change.
                        VoiceNoteRecordTask recordTask = new VoiceNoteRecordTask(callbacks, this.context, pendingBlock3, navigator, this.isLoading, mutableState3, mutableState2, this.fallbackState, this.uiState, this.onAudioFinished, this.onAudioStarted);
                        composer.updateRememberedValue(recordTask);
                        rememberedValue9 = recordTask;
                    }
                    ComposeUiHelpers.coloredButton((ActionSupplier) rememberedValue9, null, Rounding.isLoading(this.isLoading) || !Rounding.isSending(this.isSending), null, null, null, null, FocusUtils2.rememberLambda(694690353, new ChatAction(this.isLoading, 5), composer), composer, 805306368, 506);
                    // When a recorded file is waiting, the block whose id equals selectedId names
                    // the target; no match, or a match with a null display name, falls back to
                    // "Selected recipient".
                    File file = (File) mutableState3.getValue();
                    if (file != null) {
                        composer.startReplaceGroup(1223511392);
                        Iterable iterable2 = ((ConversationState) this.uiState.getValue()).blocks;
                        Iterator it3 = iterable2.iterator();
                        Object match = null;
                        while (true) {
                            if (!it3.hasNext()) {
                                break;
                            }
                            Object next2 = it3.next();
                            if (ObjectUtils.areEqual(((PendingBlock) next2).id, (String) mutableState2.getValue())) {
                                match = next2;
                                break;
                            }
                        }
                        PendingBlock recipient = (PendingBlock) match;
                        String str4 = "Selected recipient";
                        String str5 = recipient != null ? recipient.displayName : null;
                        if (str5 == null) {
                            str5 = str4;
                        }
                        ComponentRegistryMetrics.text("Voice note to: ".concat(str5), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        boolean changed12 = composer.changed(viewModel) | composer.changed(file);
                        Object rememberedValue10 = composer.rememberedValue();
                        if (changed12 || rememberedValue10 == emptyMarker) {
                            StatefulRunnable sendVoiceNote = new StatefulRunnable(viewModel, file, mutableState2, this.isSending, mutableState3);
                            composer.updateRememberedValue(sendVoiceNote);
                            rememberedValue10 = sendVoiceNote;
                        }
                        // Sending the voice note stays enabled unless a send is in progress.
                        ComposeUiHelpers.button((ActionSupplier) rememberedValue10, null, !Rounding.isSending(this.isSending), null, null, null, null, null, ChannelUtils.sendVoiceButtonLabel, composer, 805306368, 506);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1223511391);
                        composer.endGroup(false);
                    }
                    // The file is read again for the discard button, which sits in its own group
                    // under the same null test.
                    File file2 = (File) mutableState3.getValue();
                    if (file2 == null) {
                        composer.startReplaceGroup(1224057549);
                    } else {
                        composer.startReplaceGroup(1224057550);
                        boolean changed13 = composer.changed(file2);
                        Object rememberedValue11 = composer.rememberedValue();
                        if (changed13 || rememberedValue11 == emptyMarker) {
                            ConversationAction voiceNoteRecorder = new ConversationAction(16, file2, mutableState3);
                            composer.updateRememberedValue(voiceNoteRecorder);
                            rememberedValue11 = voiceNoteRecorder;
                        }
                        ComposeUiHelpers.plainButton((ActionSupplier) rememberedValue11, null, false, null, null, null, ChannelUtils.discardVoiceButtonLabel, composer, 805306368, 510);
                    }
                    composer.endGroup(false);
                    // Collects, in list order, the messages whose conversationId equals the
                    // recipient's id.
                    Iterable iterable3 = ((ConversationState) this.uiState.getValue()).messages;
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it4 = iterable3.iterator();
                    while (true) {
                        if (!it4.hasNext()) {
                            break;
                        }
                        Object next3 = it4.next();
                        if (((Message2) next3).conversationId.equals(pendingBlock3.id)) {
                            arrayList2.add(next3);
                        }
                    }
                    // The extra button appears only when the filtered list is longer than the
                    // current limit; for example, 25 messages with a limit of 20 show it, and
                    // exactly 20 do not. Its action is keyed on both the limit and the list.
                    if (arrayList2.size() > this.limits.getIntValue()) {
                        composer.startReplaceGroup(1224304403);
                        boolean changed14 = composer.changedValue(this.limits) | composer.changed(arrayList2);
                        Object rememberedValue12 = composer.rememberedValue();
                        if (changed14 || rememberedValue12 == emptyMarker) {
                            ConversationAction conversationAction2 = new ConversationAction(17, arrayList2, this.limits);
                            composer.updateRememberedValue(conversationAction2);
                            rememberedValue12 = conversationAction2;
                        }
                        ActionSupplier voiceNotePlayer = (ActionSupplier) rememberedValue12;
                        ComposeUiHelpers.plainButton(voiceNotePlayer, null, false, null, null, null, FocusUtils2.rememberLambda(1686584343, new SwitchLambda3(10, arrayList2, this.limits), composer), composer, 805306368, 510);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceGroup(1224556185);
                        composer.endGroup(false);
                    }
                    // Renders the list returned by ListUtils.limitList for the current limit, with
                    // two text lines per message.
                    Iterator it5 = ListUtils.limitList(this.limits.getIntValue(), arrayList2).iterator();
                    while (it5.hasNext()) {
                        Message2 message3 = (Message2) it5.next();
                        String str6 = message3.senderName;
                        String str7 = message3.text;
                        // A message without text is labelled "Voice note", so audio-only messages
                        // still get a line.
                        if (str7 == null) {
                            str7 = "Voice note";
                        }
                        ComponentRegistryMetrics.text(Appender.join3(str6, ": ", str7), null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                        ComponentRegistryMetrics.text(message3.details, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).bodyStyle, composer, 0, 0, 131070);
                        // An unacknowledged message gets an acknowledge button whose action
                        // captures this message and the playback holder.
                        if (!message3.acknowledged) {
                            composer.startReplaceGroup(1227872216);
                            boolean changed15 = composer.changed(message3);
                            Object rememberedValue13 = composer.rememberedValue();
                            if (changed15 || rememberedValue13 == emptyMarker) {
                                ConversationAction acknowledgeAction = new ConversationAction(14, message3, this.playbackState);
                                composer.updateRememberedValue(acknowledgeAction);
                                rememberedValue13 = acknowledgeAction;
                            }
                            ComposeUiHelpers.plainButton((ActionSupplier) rememberedValue13, null, false, null, null, null, ChannelUtils.ackButtonLabel, composer, 805306368, 510);
                        } else {
                            composer.startReplaceGroup(-590610267);
                        }
                        composer.endGroup(false);
                        // A message with an audio file gets a play button; its task receives the
                        // shared media player array and the fallback holder.
                        File file3 = message3.audioFile;
                        if (file3 == null) {
                            composer.startReplaceGroup(-590543308);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-590543307);
                            boolean changed16 = composer.changed(this.mediaPlayers) | composer.changed(file3);
                            Object rememberedValue14 = composer.rememberedValue();
                            if (changed16 || rememberedValue14 == emptyMarker) {
                                VoicePlayerTask voicePlayerTask = new VoicePlayerTask(this.mediaPlayers, file3, this.fallbackState, 1);
                                composer.updateRememberedValue(voicePlayerTask);
                                rememberedValue14 = voicePlayerTask;
                            }
                            ComposeUiHelpers.plainButton((ActionSupplier) rememberedValue14, null, false, null, null, null, ChannelUtils.playButtonLabel, composer, 805306368, 510);
                            composer.endGroup(false);
                        }
                    }
                    // Closes the replace group of the recipient compose area.
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(1225822969);
                    composer.endGroup(false);
                }
                // Both notices are always shown while a conversation exists, whether or not a
                // recipient is selected.
                ComponentRegistryMetrics.text("Offline messages wait encrypted for up to 72 hours and are removed from the server after receipt. Online conversations use P2P when available. This phone retains local history until you delete it. The encrypted store has a 40 MiB safety limit; if full, new messages wait rather than removing older history.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).bodyStyle, composer, 6, 0, 131070);
                ComponentRegistryMetrics.text("Blocking a user also hides their posts on this phone. Manage blocked users in Settings → messenger.example.", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKey.LOCAL)).bodyStyle, composer, 6, 0, 131070);
                // A non-null fallback message is shown as plain text; null opens an empty group so
                // the following endGroup stays balanced.
                String str8 = (String) this.fallbackState.getValue();
                if (str8 == null) {
                    composer.startReplaceGroup(1226388904);
                } else {
                    composer.startReplaceGroup(1226388905);
                    ComponentRegistryMetrics.text(str8, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                }
                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1226418169);
                composer.endGroup(false);
            }
            // endGroup(true) closes the node opened by startNode.
            composer.endGroup(true);
        } else {
            composer.skipCurrentGroup();
        }
        return Unit.INSTANCE;
    }
}
