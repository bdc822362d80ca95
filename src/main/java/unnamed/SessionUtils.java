/*
 * Static helpers for several unrelated jobs: filling autofill ViewStructure nodes from semantics
 * properties, finding an emoji metadata block in a font's meta table, reading and writing binary
 * dex profiles, building coroutine channels, and composing the coach dashboard screens. The
 * profile readers build DexProfile objects from headers and compressed bodies, and the metadata
 * readers then fill those same objects in place. writeProfile, buildUncompressedProfile and the
 * writeDex helpers must agree byte for byte with the size checks that guard them. The composable
 * methods keep the composer's start/end group pairing and store restart blocks for recomposition.
 * Lap-group JSON and rowing piece summaries complete the class.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.ExtractedText;

import com.valmevia.bravifen.BraviFenApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract and never instantiated here; every member is static.
 */
public abstract class SessionUtils {
    public static LazyHolder sharedHolder;
    public static StateCache sharedStateCache;
    public static ValueCache sharedValueCache;
    public static ResultCache sharedResultCache;
    public static final ComposableLambda STATIC_LAMBDA_20;
    public static final ComposableLambda STATIC_LAMBDA_21;
    public static final ComposableLambda STATIC_LAMBDA_27;
    public static final ToggleFlag DEFAULT_FLAG;
    public static final NamedSymbol NO_OWNER;
    /**
     * Four-byte markers, each ending in a zero byte, assigned once in the static block.
     */
    public static final byte[] PROFILE_MAGIC;
    public static final byte[] PROFILE_METADATA_MAGIC;
    /**
     * One shared table with zero size and zero-length key and value arrays, built once at class
     * load.
     */
    public static final LongMapTable EMPTY_TABLE;
    public static final EffectFactory DEFAULT_EFFECT_FACTORY;

    static {
        // All final fields are fixed at class load. The integer keys given to each
        // ComposableLambda are passed through unchanged, so editing one gives that lambda a
        // different key.
        IndexedLambda lambda20 = new IndexedLambda(20);
        STATIC_LAMBDA_20 = new ComposableLambda(1545240277, lambda20, false);
        IndexedLambda lambda21 = new IndexedLambda(21);
        STATIC_LAMBDA_21 = new ComposableLambda(1973568516, lambda21, false);
        IndexedAction action27 = new IndexedAction(27);
        STATIC_LAMBDA_27 = new ComposableLambda(-50059063, action27, false);
        DEFAULT_FLAG = new ToggleFlag(false);
        NO_OWNER = new NamedSymbol("NO_OWNER", 9);
        PROFILE_MAGIC = new byte[]{112, 114, 111, 0};
        PROFILE_METADATA_MAGIC = new byte[]{112, 114, 109, 0};
        EMPTY_TABLE = new LongMapTable(0, new long[0], new Object[0]);
        DEFAULT_EFFECT_FACTORY = new EffectFactory(29);
    }

    /**
     * Copies the content type's hint collection into a new String array. getClass() makes a null
     * argument fail with NullPointerException, and the cast makes any AutofillContentType other
     * than AutofillContentTypeImpl fail with ClassCastException. Collection.toArray never returns
     * null, so the null checks that populateViewStructure makes on the result always pass.
     */
    public static final String[] getAutofillHints(AutofillContentType contentType) {
        contentType.getClass();
        return (String[]) ((Collection) ((AutofillContentTypeImpl) contentType).hints).toArray(new String[0]);
    }

    /**
     * Returns the given modifier chain with one new ExtraModifierElement appended after it. Each
     * call allocates a fresh element.
     */
    public static final UiModifier withExtraElement(UiModifier modifier) {
        return modifier.then(new ExtraModifierElement());
    }

    /**
     * Returns date when it compares greater than or equal to other, so on a tie the first argument
     * wins. The parameters are LocalDate but the result is typed as Comparable, so callers must
     * cast it back.
     */
    public static Comparable maxOf(LocalDate date, LocalDate other) {
        if (((Comparable) date).compareTo((Object) other) >= 0) {
            return date;
        }
        return other;
    }

    /**
     * Returns the first argument on a tie. getClass() throws NullPointerException when comparable
     * is null, while a null other is passed on to compareTo.
     */
    public static Comparable minOf(Comparable comparable, Comparable other) {
        comparable.getClass();
        if (comparable.compareTo(other) <= 0) {
            return comparable;
        }
        return other;
    }

    /**
     * Runs block under the owner's snapshot observer, so state reads inside it are recorded
     * against this node's scope with ON_CHANGED as the change callback. The scope is created on
     * the first call and cached in node.observerScope, and later calls reuse it. For that first
     * creation node must be a ReadObservingNode, and it must have an owner for requireOwner to
     * succeed.
     */
    public static final void observeReads(UiNode node, Callback0 block) {
        ReadObserverScope scope = node.observerScope;
        if (scope == null) {
            scope = new ReadObserverScope((ReadObservingNode) node);
            node.observerScope = scope;
        }
        OwnerSnapshotObserver snapshotObserver = ((OwnerView) ComposeSupport.requireOwner(node)).getSnapshotObserver();
        ObserverNodeCallbacks onChanged = ObserverNodeCallbacks.ON_CHANGED;
        snapshotObserver.observer.observeReads(scope, onChanged, block);
    }

    /**
     * Fills an autofill ViewStructure for one layout node in two passes. First, the node's own
     * semantics properties set flags on the structure or are captured into locals. Second, a
     * merged configuration supplies the disabled flag and the text: this is the node's own config,
     * or a copy with descendant configs folded in. Afterwards the method sets the ids, autofill
     * type and value, hints, checked state, sensitivity, visibility, text and class name. It also
     * records the structure in registry.structures under the node's semantics id.
     */
    public static final void populateViewStructure(ViewStructure structure, LayoutNodeInfo node, AutofillId autofillId,
            String packageName, AutofillRegistry registry) {
        SemanticsConfig config = node.getSemanticsConfig();
        ScatterMap properties;
        boolean sensitive;
        DataType dataType;
        int editable;
        AutofillContentType contentType;
        Boolean selected;
        int password;
        Number maxTextLength;
        ToggleState toggleState;
        StyledText editableText;
        FillValue fillValue;
        RoleSpec role;
        // The missing-config branch and the empty-map branch give the same defaults. sensitive
        // starts true, so a node with no SENSITIVE_DATA entry is reported as sensitive. Every
        // captured value starts null and the int flags start at 0.
        if (config != null && (properties = config.properties) != null) {
            Object[] keys = properties.keys;
            Object[] values = properties.values;
            long[] metadata = properties.metadata;
            // metadata holds one long per group of eight slots, and lastGroup is the index of the
            // last group to scan. A metadata array of length 1 makes lastGroup -1, so the scan is
            // skipped.
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                sensitive = true;
                int group = 0;
                dataType = null;
                editable = 0;
                toggleState = null;
                editableText = null;
                fillValue = null;
                contentType = null;
                selected = null;
                role = null;
                password = 0;
                maxTextLength = null;
                while (true) {
                    long word = metadata[group];
                    // A whole group is skipped when this bit test yields the constant, which the
                    // code treats as a group with no occupied slot. Otherwise each slot in the
                    // group is examined one control byte at a time.
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        // slotCount is 8 for every group before the last and 7 for the last one.
                        // For the last group the difference is 0, ~0 is -1, and -1 >>> 31 is 1,
                        // giving 7. For group 0 with lastGroup 2 the difference is -2, ~(-2) is 1,
                        // and 1 >>> 31 is 0, giving 8.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A control byte below 128 (high bit clear) marks an occupied slot.
                            // index = group * 8 + slot addresses the parallel keys and values
                            // arrays.
                            if ((word & 0xffL) < 128L) {
                                int index = (group << 3) + slot;
                                Object keyObject = keys[index];
                                Object value = values[index];
                                SemanticsKey key = (SemanticsKey) keyObject;
                                // Keys are matched one at a time. value.getClass() makes a present
                                // key with a null value fail with NullPointerException before the
                                // cast. Some keys act on the structure at once (description,
                                // focus, click, long click, focus request). The others are only
                                // remembered and used after both passes.
                                if (Checks.areEqual(key, SemanticsProperties.CONTENT_DATA_TYPE)) {
                                    value.getClass();
                                    dataType = (DataType) value;
                                } else if (Checks.areEqual(key, SemanticsProperties.CONTENT_DESCRIPTION)) {
                                    value.getClass();
                                    // Only the first content description in the list is used; an
                                    // empty list leaves the description unset.
                                    String description = (String) CollectionUtils.firstOrNull((List) value);
                                    if (description != null) {
                                        structure.setContentDescription(description);
                                    }
                                } else if (Checks.areEqual(key, SemanticsProperties.CONTENT_TYPE)) {
                                    value.getClass();
                                    contentType = (AutofillContentType) value;
                                } else if (Checks.areEqual(key, SemanticsProperties.FILLABLE_DATA)) {
                                    value.getClass();
                                    fillValue = (FillValue) value;
                                } else if (Checks.areEqual(key, SemanticsProperties.EDITABLE_TEXT)) {
                                    value.getClass();
                                    editableText = (StyledText) value;
                                } else if (Checks.areEqual(key, SemanticsProperties.FOCUSED)) {
                                    value.getClass();
                                    structure.setFocused((Boolean) value);
                                } else if (Checks.areEqual(key, SemanticsProperties.MAX_TEXT_LENGTH)) {
                                    value.getClass();
                                    maxTextLength = (Integer) value;
                                } else if (Checks.areEqual(key, SemanticsProperties.PASSWORD)) {
                                    // PASSWORD needs no value: the key's presence alone marks the
                                    // node as a password field.
                                    password = 1;
                                } else if (Checks.areEqual(key, SemanticsProperties.SENSITIVE_DATA)) {
                                    value.getClass();
                                    // An explicit SENSITIVE_DATA entry replaces the default of
                                    // true. A false value therefore clears sensitivity, unless the
                                    // password checks below set it again.
                                    sensitive = (Boolean) value;
                                } else if (Checks.areEqual(key, SemanticsProperties.ROLE)) {
                                    value.getClass();
                                    role = (RoleSpec) value;
                                } else if (Checks.areEqual(key, SemanticsProperties.SELECTED)) {
                                    value.getClass();
                                    selected = (Boolean) value;
                                } else if (Checks.areEqual(key, SemanticsProperties.TOGGLE_STATE)) {
                                    value.getClass();
                                    toggleState = (ToggleState) value;
                                } else if (Checks.areEqual(key, SemanticsActions.ON_CLICK)) {
                                    structure.setClickable(true);
                                } else if (Checks.areEqual(key, SemanticsActions.ON_LONG_CLICK)) {
                                    structure.setLongClickable(true);
                                } else if (Checks.areEqual(key, SemanticsActions.REQUEST_FOCUS)) {
                                    structure.setFocusable(true);
                                } else if (Checks.areEqual(key, SemanticsActions.SET_TEXT)) {
                                    // SET_TEXT marks the node editable. Later this selects
                                    // autofill type 1 when no data type is set, and it makes the
                                    // class name EditText.
                                    editable = 1;
                                }
                            }
                            // Shifts the next slot's control byte into the low eight bits.
                            word >>= 8;
                        }
                        // A group with fewer than 8 slots is the last one, so the scan ends here
                        // before the group == lastGroup test is reached.
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    }
                    group++;
                }
            } else {
                sensitive = true;
                dataType = null;
                editable = 0;
                toggleState = null;
                editableText = null;
                fillValue = null;
                contentType = null;
                selected = null;
                role = null;
                password = 0;
                maxTextLength = null;
            }
        } else {
            sensitive = true;
            toggleState = null;
            editableText = null;
            fillValue = null;
            role = null;
            dataType = null;
            editable = 0;
            contentType = null;
            selected = null;
            password = 0;
            maxTextLength = null;
        }
        // The second pass reads the config again. Only when the node merges descendants and does
        // not clear semantics is the config copied and extended, so the node's own config object
        // is never modified here.
        SemanticsConfig merged = node.getSemanticsConfig();
        if (merged != null && merged.mergeDescendants && !merged.clearsSemantics) {
            merged = merged.copy();
            // Depth-first walk using an explicit stack, sized to the number of direct children. A
            // child that merges its own descendants is left out together with its subtree. A child
            // that clears semantics contributes its own config but none of its children's. A child
            // with no config is skipped and its subtree is not visited.
            NodeStack stack = new NodeStack(((NodeBuffer) ((ChildNodes) node.children()).content).count);
            stack.addAll(node.children());
            while (stack.isNotEmpty()) {
                LayoutNodeInfo child = (LayoutNodeInfo) stack.removeAt(stack.size - 1);
                SemanticsConfig childConfig = child.getSemanticsConfig();
                if (childConfig != null && !childConfig.mergeDescendants) {
                    merged.mergeFrom(childConfig);
                    if (!childConfig.clearsSemantics) {
                        stack.addAll(child.children());
                    }
                }
            }
        }
        List textList;
        // A labeled block: textList ends null unless the merged map has at least one group, and
        // break mergedText jumps past the null fallback at the end of the block.
        mergedText: {
            if (merged != null) {
                ScatterMap mergedProperties = merged.properties;
                if (mergedProperties != null) {
                    Object[] keys = mergedProperties.keys;
                    Object[] values = mergedProperties.values;
                    long[] metadata = mergedProperties.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        textList = null;
                        while (true) {
                            long word = metadata[group];
                            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                int slotCount = 8 - (~(group - lastGroup) >>> 31);
                                for (int slot = 0; slot < slotCount; slot++) {
                                    if ((word & 0xffL) < 128L) {
                                        int index = (group << 3) + slot;
                                        Object keyObject = keys[index];
                                        Object value = values[index];
                                        SemanticsKey key = (SemanticsKey) keyObject;
                                        // Only the merged config decides the disabled state and
                                        // the text. Text gathered from merged descendants can
                                        // therefore be reported on this node even when the node
                                        // has no TEXT of its own.
                                        if (Checks.areEqual(key, SemanticsProperties.DISABLED)) {
                                            structure.setEnabled(false);
                                        } else if (Checks.areEqual(key, SemanticsProperties.TEXT)) {
                                            value.getClass();
                                            textList = (List) value;
                                        }
                                    }
                                    word >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;
                        }
                        break mergedText;
                    }
                }
            }
            textList = null;
        }
        // A node without a layout parent gets view id -1 instead of its semantics id, and so does
        // a node whose semantics id is null.
        Integer semanticsId = node.semanticsId;
        if (node.layoutParent() == null) {
            semanticsId = null;
        }
        int viewId;
        if (semanticsId != null) {
            viewId = semanticsId;
        } else {
            viewId = -1;
        }
        // setAutofillId and setId both receive the same viewId.
        structure.setAutofillId(autofillId, viewId);
        structure.setId(viewId, packageName, null, null);
        Number autofillType;
        // An explicit data type takes priority. Otherwise editable text uses 1 and a toggle uses
        // 2, the platform values View.AUTOFILL_TYPE_TEXT and View.AUTOFILL_TYPE_TOGGLE. With none
        // of these the type is left unset.
        if (dataType != null) {
            autofillType = dataType.autofillType;
        } else if (editable != 0) {
            autofillType = 1;
        } else if (toggleState != null) {
            autofillType = 2;
        } else {
            autofillType = null;
        }
        if (autofillType != null) {
            structure.setAutofillType(autofillType.intValue());
        }
        if (editableText != null) {
            String text = editableText.text;
            // Values longer than 5000 chars are cut to 5000, or to 4999 when chars 4999 and 5000
            // form a surrogate pair. For example, a 6000-char text with an emoji at chars 4999 and
            // 5000 keeps 4999 chars and drops the whole emoji.
            if (text.length() > 5000) {
                // Avoid cutting a surrogate pair in half
                if (Character.isHighSurrogate(text.charAt(4999)) && Character.isLowSurrogate(text.charAt(5000))) {
                    text = StringUtils.take(4999, text);
                } else {
                    text = StringUtils.take(5000, text);
                }
            }
            structure.setAutofillValue(AutofillValue.forText(text));
        }
        // A FILLABLE_DATA value is applied after the editable text, so when both exist it replaces
        // the text value.
        if (fillValue != null) {
            structure.setAutofillValue(fillValue.autofillValue);
        }
        if (contentType != null) {
            String[] hints = getAutofillHints(contentType);
            if (hints != null) {
                structure.setAutofillHints(hints);
            }
        }
        // The wrapper is stored under node.semanticsId even when viewId was set to -1 above. For a
        // node without a layout parent, the registry key and the reported view id can therefore
        // differ.
        registry.structures.set(node.semanticsId, new StructureWrapper(structure));
        if (selected != null) {
            structure.setSelected(selected);
        }
        // 4 is View.INVISIBLE; the 0 used for setVisibility below is View.VISIBLE.
        int invisible = 4;
        // A toggle state makes the node checkable, and checked only when the state is On. Without
        // a toggle state, the selected flag is used as the checked state unless the role code is
        // 4. A selected node always gets setSelected above, whatever its role.
        if (toggleState != null) {
            structure.setCheckable(true);
            structure.setChecked(toggleState == ToggleState.On);
        } else if (selected != null && (role == null || role.code != 4)) {
            structure.setCheckable(true);
            structure.setChecked(selected);
        }
        AutofillContentType.COMPANION.getClass();
        // The first hint of the default password content type is compared with this node's hints.
        // If that default type has no hints at all, the method ends in throwEmpty, after all the
        // structure calls above have already run.
        String[] passwordHints = getAutofillHints(ContentTypeDefaults.PASSWORD);
        passwordHints.getClass();
        if (passwordHints.length != 0) {
            String passwordHint = passwordHints[0];
            String[] hints;
            int hasPasswordHint;
            if (contentType != null && (hints = getAutofillHints(contentType)) != null
                    && ArrayUtils.indexOf(hints, passwordHint) >= 0) {
                hasPasswordHint = 1;
            } else {
                hasPasswordHint = 0;
            }
            int isPassword;
            // isPassword is 1 when PASSWORD was present or when the content type lists the
            // password hint. Either of these, or the sensitive flag, marks the data as sensitive.
            if (password == 0 && hasPasswordHint == 0) {
                isPassword = 0;
            } else {
                isPassword = 1;
            }
            structure.setDataIsSensitive(isPassword != 0 || sensitive);
            // The node is reported visible unless its outer coordinator reports it as transparent.
            structure.setVisibility(!node.nodeChain.outerCoordinator.isTransparent() ? 0 : invisible);
            // The text parts' plain strings are joined by appendWithChar using a newline, and the
            // class name becomes TextView. A role or the editable flag below can replace that
            // class name.
            if (textList != null) {
                int size = textList.size();
                String joined = "";
                for (int index = 0; index < size; index++) {
                    StyledText part = (StyledText) textList.get(index);
                    joined = StringBuilders.appendWithChar(new StringBuilder().append(joined), part.text, '\n');
                }
                structure.setText(joined);
                structure.setClassName("android.widget.TextView");
            }
            // A role's class name is applied only to leaf nodes. A null result from
            // Roles.toClassName leaves the previous class name in place.
            if (((ChildNodes) node.children()).isEmpty() && role != null) {
                String className = Roles.toClassName(role.code);
                if (className != null) {
                    structure.setClassName(className);
                }
            }
            // Editable is applied last, so EditText replaces any TextView or role class name.
            // setMaxTextLength exists only from API 28, hence the SDK check. The input type 129 is
            // the text class (1) combined with the password variation (128).
            if (editable != 0) {
                structure.setClassName("android.widget.EditText");
                if (Build.VERSION.SDK_INT >= 28 && maxTextLength != null) {
                    structure.setMaxTextLength(maxTextLength.intValue());
                }
                if (isPassword != 0) {
                    structure.setInputType(129);
                }
            }
            return;
        }
        SharedHelpers.throwEmpty("Array is empty.");
    }

    /**
     * Works on a duplicate of the mapped buffer, so the caller's position and byte order are
     * untouched. It skips the 4-byte font version, reads the table count (rejecting more than 100)
     * and skips the remaining 6 header bytes. It then scans 16-byte table records for the tag
     * checked below and keeps that table's offset. Inside the table it skips 12 header bytes,
     * reads the entry count and scans 12-byte entries. The first matching entry's data becomes the
     * returned FontMetadataTable. If either search fails, the method throws IOException.
     */
    public static FontMetadataTable readMetadataTable(MappedByteBuffer mappedBuffer) throws IOException {
        ByteBuffer buffer = mappedBuffer.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(buffer.position() + 4);
        int tableCount = buffer.getShort() & 0xffff;
        if (tableCount > 100) {
            throw new IOException("Cannot read metadata.");
        }
        ((Buffer) buffer).position(buffer.position() + 6);
        int entryIndex = 0;
        int tableIndex = 0;
        long metaOffset;
        // metaOffset stays -1 when every record was read without a match. Each record is read as
        // tag, skipped checksum, offset, and skipped length.
        while (true) {
            if (tableIndex >= tableCount) {
                metaOffset = -1L;
                break;
            }
            int tag = buffer.getInt();
            ((Buffer) buffer).position(buffer.position() + 4);
            metaOffset = buffer.getInt() & 0xffffffffL;
            ((Buffer) buffer).position(buffer.position() + 4);
            // 'meta' table tag
            if (1835365473 == tag) {
                break;
            }
            tableIndex++;
        }
        if (metaOffset != -1L) {
            // Moving forward by metaOffset minus the current position amounts to an absolute seek
            // to metaOffset. An offset beyond the buffer limit makes Buffer.position throw
            // IllegalArgumentException rather than the IOException used elsewhere.
            int skip = (int) (metaOffset - buffer.position());
            ((Buffer) buffer).position(buffer.position() + skip);
            ((Buffer) buffer).position(buffer.position() + 12);
            long entryCount = buffer.getInt() & 0xffffffffL;
            // Each entry is a tag, a data offset relative to the table start, and a length that is
            // read and dropped. A non-matching tag just advances the counter.
            while (entryIndex < entryCount) {
                int tag = buffer.getInt();
                long dataOffset = buffer.getInt() & 0xffffffffL;
                buffer.getInt();
                // 'Emji' or 'emji' entry tags
                if (1164798569 != tag && 1701669481 != tag) {
                    entryIndex++;
                    continue;
                }
                ((Buffer) buffer).position((int) (dataOffset + metaOffset));
                FontMetadataTable table = new FontMetadataTable();
                // From here the duplicate buffer is read little-endian. The int at the data start
                // is an offset to the root table. The int stored at the root table is subtracted
                // from the root's position to find its vtable, and the short at the vtable is its
                // size. The returned table keeps a reference to this same buffer.
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int rootOffset = buffer.getInt(buffer.position());
                int tablePosition = buffer.position() + rootOffset;
                table.buffer = buffer;
                table.position = tablePosition;
                int vtableStart = table.vtableStart = tablePosition - buffer.getInt(tablePosition);
                table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                return table;
            }
        }
        throw new IOException("Cannot read metadata.");
    }

    /**
     * Reads count 2-byte deltas and returns their running sums, so each stored value is the gap
     * from the previous id. For example, deltas 3, 2, 5 give 3, 5, 10. A count of 0 returns an
     * empty array without reading anything.
     */
    public static int[] readDeltaIndices(ByteArrayInputStream stream, int count) throws IOException {
        int[] indices = new int[count];
        int current = 0;
        for (int index = 0; index < count; index++) {
            current += (int) CoreUtils.readUInt(stream, 2);
            indices[index] = current;
        }
        return indices;
    }

    /**
     * Reads metadata in one of two versions and fills the given profiles in place. Both versions
     * share a layout: dex count (1 byte in the first version, 2 in the second), uncompressed size,
     * compressed size, then the compressed block. readCompressed inflates the block, and
     * readFirstMetadata or readSecondMetadata parses it. Any other metadata version ends in a
     * format error.
     */
    public static DexProfile[] readProfileMetadata(FileInputStream stream, byte[] metadataVersion, byte[] profileVersion,
            DexProfile[] profiles) throws IOException {
        byte[] firstVersion = ProfileFormats.METADATA_FIRST_VERSION;
        if (Arrays.equals(metadataVersion, firstVersion)) {
            // First-version metadata is refused when the profile itself uses the sectioned
            // version.
            if (!Arrays.equals(ProfileFormats.SECTIONED_VERSION, profileVersion)) {
                if (Arrays.equals(metadataVersion, firstVersion)) {
                    int dexCount = (int) CoreUtils.readUInt(stream, 1);
                    long uncompressedSize = CoreUtils.readUInt(stream, 4);
                    byte[] data = CoreUtils.readCompressed(stream, (int) CoreUtils.readUInt(stream, 4),
                            (int) uncompressedSize);
                    // After the compressed block the stream must be at its end. read() returning
                    // -1 passes, and so does a single zero byte; any other byte is reported as
                    // content after the end.
                    if (stream.read() <= 0) {
                        // try-with-resources closes the in-memory stream once parsing returns.
                        try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
                            return readFirstMetadata(dataStream, dexCount, profiles);
                        }
                    }
                    SharedHelpers.throwFormatError("Content found after the end of file");
                    return null;
                }
                SharedHelpers.throwFormatError("Unsupported meta version");
                return null;
            }
            SharedHelpers.throwFormatError("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher");
            return null;
        }
        if (Arrays.equals(metadataVersion, ProfileFormats.METADATA_SECOND_VERSION)) {
            int dexCount = (int) CoreUtils.readUInt(stream, 2);
            long uncompressedSize = CoreUtils.readUInt(stream, 4);
            byte[] data = CoreUtils.readCompressed(stream, (int) CoreUtils.readUInt(stream, 4), (int) uncompressedSize);
            if (stream.read() <= 0) {
                try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
                    return readSecondMetadata(dataStream, profileVersion, dexCount, profiles);
                }
            }
            SharedHelpers.throwFormatError("Content found after the end of file");
            return null;
        }
        SharedHelpers.throwFormatError("Unsupported meta version");
        return null;
    }

    /**
     * Reads every name and class count first, then each profile's class ids in order. The
     * metadata's dex order must therefore match the order of profiles: a name mismatch, or a count
     * different from profiles.length, is a format error. An empty data block returns a new empty
     * array instead of the profiles passed in.
     */
    public static DexProfile[] readFirstMetadata(ByteArrayInputStream stream, int dexCount, DexProfile[] profiles)
            throws IOException {
        int available = stream.available();
        int profileIndex = 0;
        if (available == 0) {
            return new DexProfile[0];
        }
        if (dexCount == profiles.length) {
            String[] names = new String[dexCount];
            int[] classCounts = new int[dexCount];
            for (int index = 0; index < dexCount; index++) {
                int nameLength = (int) CoreUtils.readUInt(stream, 2);
                classCounts[index] = (int) CoreUtils.readUInt(stream, 2);
                names[index] = new String(CoreUtils.readBytes(stream, nameLength), StandardCharsets.UTF_8);
            }
            for (; profileIndex < dexCount; profileIndex++) {
                DexProfile profile = profiles[profileIndex];
                if (!profile.dexName.equals(names[profileIndex])) {
                    SharedHelpers.throwFormatError("Order of dexfiles in metadata did not match baseline");
                    return null;
                }
                // The profile's classCount is replaced by the metadata's count before the ids are
                // read. This keeps classIds.length equal to classCount, which the size checks in
                // writeProfile require.
                profile.classIds = readDeltaIndices(stream, profile.classCount = classCounts[profileIndex]);
            }
            return profiles;
        }
        SharedHelpers.throwFormatError("Mismatched number of dex files found in metadata");
        return null;
    }

    /**
     * Entries may appear in any order, because each name is matched to a profile by its dex part;
     * an unknown name is a format error. typeIdCount is always copied. Class ids are stored only
     * when profileVersion is the legacy version; otherwise they are read and discarded, only to
     * advance the stream past them.
     */
    public static DexProfile[] readSecondMetadata(ByteArrayInputStream stream, byte[] profileVersion, int dexCount,
            DexProfile[] profiles) throws IOException {
        if (stream.available() == 0) {
            return new DexProfile[0];
        }
        if (dexCount == profiles.length) {
            for (int index = 0; index < dexCount; index++) {
                // A 2-byte field before the name length is read and ignored.
                CoreUtils.readUInt(stream, 2);
                int nameLength = (int) CoreUtils.readUInt(stream, 2);
                String name = new String(CoreUtils.readBytes(stream, nameLength), StandardCharsets.UTF_8);
                long typeIdCount = CoreUtils.readUInt(stream, 4);
                int classCount = (int) CoreUtils.readUInt(stream, 2);
                DexProfile match;
                lookup: {
                    if (profiles.length > 0) {
                        // The dex part is whatever follows the first '!', or the first ':' when
                        // the name has no '!'. For example, "base.apk!classes2.dex" yields
                        // "classes2.dex". A separator at index 0, or no separator at all, keeps
                        // the whole name.
                        int separator = name.indexOf("!");
                        if (separator < 0) {
                            separator = name.indexOf(":");
                        }
                        String dexName;
                        if (separator > 0) {
                            separator++;
                            dexName = name.substring(separator);
                        } else {
                            dexName = name;
                        }
                        // The first profile with an equal dexName wins. With an empty profiles
                        // array the labeled block falls through to null.
                        for (int candidate = 0; candidate < profiles.length; candidate++) {
                            if (profiles[candidate].dexName.equals(dexName)) {
                                match = profiles[candidate];
                                break lookup;
                            }
                        }
                    }
                    match = null;
                }
                if (match == null) {
                    SharedHelpers.throwFormatError("Missing profile key: ".concat(name));
                    return null;
                }
                match.typeIdCount = typeIdCount;
                int[] classIds = readDeltaIndices(stream, classCount);
                if (Arrays.equals(profileVersion, ProfileFormats.LEGACY_VERSION)) {
                    match.classCount = classCount;
                    match.classIds = classIds;
                }
            }
            return profiles;
        }
        SharedHelpers.throwFormatError("Mismatched number of dex files found in metadata");
        return null;
    }

    /**
     * Accepts only the compressed profile version. Its body is inflated and parsed by
     * readUncompressedProfile, with the same trailing-byte rule as the metadata reader. Any other
     * version is a format error.
     */
    public static DexProfile[] readProfile(FileInputStream stream, byte[] version, String apkName) throws IOException {
        if (Arrays.equals(version, ProfileFormats.COMPRESSED_VERSION)) {
            int dexCount = (int) CoreUtils.readUInt(stream, 1);
            long uncompressedSize = CoreUtils.readUInt(stream, 4);
            byte[] data = CoreUtils.readCompressed(stream, (int) CoreUtils.readUInt(stream, 4), (int) uncompressedSize);
            if (stream.read() <= 0) {
                try (ByteArrayInputStream dataStream = new ByteArrayInputStream(data)) {
                    return readUncompressedProfile(dataStream, apkName, dexCount);
                }
            }
            SharedHelpers.throwFormatError("Content found after the end of file");
            return null;
        }
        SharedHelpers.throwFormatError("Unsupported version");
        return null;
    }

    /**
     * Parses in two passes. The first pass reads every dex header: name length, class count,
     * hot-method region size, checksum, method count, then the UTF-8 name. The second pass reads
     * each dex body in the same order: the hot-method region, the delta-coded class ids, and a
     * bitmap of two bits per method. An empty block returns an empty array.
     */
    public static DexProfile[] readUncompressedProfile(ByteArrayInputStream stream, String apkName, int dexCount)
            throws IOException {
        if (stream.available() == 0) {
            return new DexProfile[0];
        }
        DexProfile[] profiles = new DexProfile[dexCount];
        for (int index = 0; index < dexCount; index++) {
            int nameLength = (int) CoreUtils.readUInt(stream, 2);
            int classCount = (int) CoreUtils.readUInt(stream, 2);
            long hotRegionSize = CoreUtils.readUInt(stream, 4);
            long checksum = CoreUtils.readUInt(stream, 4);
            long methodCount = CoreUtils.readUInt(stream, 4);
            profiles[index] = new DexProfile(apkName,
                    new String(CoreUtils.readBytes(stream, nameLength), StandardCharsets.UTF_8), checksum, classCount,
                    (int) hotRegionSize, (int) methodCount, new int[classCount], new TreeMap<>());
        }
        // Method flags gathered below are combined with OR per method id in the TreeMap. Flag 1
        // comes from methods listed in the hot region; flags 2 and 4 come from the first and
        // second halves of the bitmap.
        for (int index = 0; index < dexCount; index++) {
            DexProfile profile = profiles[index];
            int available = stream.available();
            int hotRegionSize = profile.hotMethodRegionSize;
            int methodCount = profile.methodIdCount;
            TreeMap methods = profile.methodFlags;
            // regionEnd is the available() count at which this dex's hot region must end.
            // ByteArrayInputStream reports exactly the bytes remaining, so well-formed data makes
            // the loop consume exactly hotMethodRegionSize bytes.
            int regionEnd = available - hotRegionSize;
            int methodId = 0;
            // Each hot entry is a 2-byte delta from the previous method id, followed by an
            // inline-cache count. Each cache has a 2-byte field and a class-count byte. For counts
            // other than 6 and 7, the count is followed by that many entries of a byte, a type
            // count, and 2-byte types. All of this is read only to skip past it.
            while (stream.available() > regionEnd) {
                methodId += (int) CoreUtils.readUInt(stream, 2);
                methods.put(methodId, 1);
                for (int inlineCaches = (int) CoreUtils.readUInt(stream, 2); inlineCaches > 0; inlineCaches--) {
                    CoreUtils.readUInt(stream, 2);
                    int classes = (int) CoreUtils.readUInt(stream, 1);
                    if (classes != 6 && classes != 7) {
                        for (; classes > 0; classes--) {
                            CoreUtils.readUInt(stream, 1);
                            for (int types = (int) CoreUtils.readUInt(stream, 1); types > 0; types--) {
                                CoreUtils.readUInt(stream, 2);
                            }
                        }
                    }
                }
            }
            // Reading past regionEnd means the header's region size did not match the entries,
            // which is a format error.
            if (stream.available() != regionEnd) {
                SharedHelpers.throwFormatError("Read too much data during profile line parse");
                return null;
            }
            profile.classIds = readDeltaIndices(stream, profile.classCount);
            // The bitmap holds 2 × methodCount bits, rounded up to whole bytes. For example,
            // methodCount 5 needs 10 bits; (10 + 7) & ~7 is 16, so 2 bytes are read.
            // BitSet.valueOf takes bit i from byte i / 8 at position i % 8.
            BitSet flags = BitSet.valueOf(CoreUtils.readBytes(stream, (methodCount * 2 + 7 & ~7) / 8));
            for (int method = 0; method < methodCount; method++) {
                int flag;
                // Bit m sets flag 2 and bit m + methodCount sets flag 4. A method with both bits
                // and a hot entry ends with flags 7. Only a non-zero flag creates or updates a map
                // entry.
                if (flags.get(method)) {
                    flag = 2;
                } else {
                    flag = 0;
                }
                if (flags.get(method + methodCount)) {
                    flag |= 4;
                }
                if (flag != 0) {
                    Integer existing = (Integer) methods.get(method);
                    if (existing == null) {
                        existing = 0;
                    }
                    methods.put(method, flag | existing.intValue());
                }
            }
        }
        return profiles;
    }

    /**
     * Reports the whole editor text: startOffset 0, partialStartOffset -1 so the report covers the
     * entire text, and partialEndOffset at the text length. flags is 1
     * (ExtractedText.FLAG_SINGLE_LINE) only when the text has no newline. The selection bounds are
     * unpacked from the packed long.
     */
    public static final ExtractedText toExtractedText(EditorValue value) {
        ExtractedText text = new ExtractedText();
        String content = value.text.text;
        text.text = content;
        text.startOffset = 0;
        text.partialEndOffset = content.length();
        text.partialStartOffset = -1;
        long selection = value.selection;
        text.selectionStart = TextRanges.selectionStart(selection);
        text.selectionEnd = TextRanges.selectionEnd(selection);
        text.flags = !StringUtils.contains(value.text.text, '\n') ? 1 : 0;
        return text;
    }

    /**
     * Writes profiles in the layout selected by version, and returns false only for an unknown
     * version. Checked exceptions from the streams are rethrown unchecked by sneakyThrow. The
     * sectioned layout builds three sections in memory, then writes an entry table followed by the
     * payloads. The compressed and interleaved layouts wrap buildUncompressedProfile. The plain
     * and legacy layouts write headers, method ids and raw class ids straight to the stream.
     */
    public static boolean writeProfile(ByteArrayOutputStream stream, byte[] version, DexProfile[] profiles) {
        try {
            byte[] legacyVersion = ProfileFormats.LEGACY_VERSION;
            byte[] plainVersion = ProfileFormats.PLAIN_VERSION;
            byte[] sectionedVersion = ProfileFormats.SECTIONED_VERSION;
            boolean sectioned = Arrays.equals(version, sectionedVersion);
            int classIndex = 0;
            if (sectioned) {
                ArrayList sections = new ArrayList<>(3);
                ArrayList payloads = new ArrayList<>(3);
                ProfileSection dexSection;
                try (ByteArrayOutputStream sectionStream = new ByteArrayOutputStream()) {
                    // Dex section layout: a 2-byte count, then for each dex its checksum, type id
                    // count and method id count (4 bytes each), the key length (2 bytes) and the
                    // key. That is the 14 bytes plus key length that expectedSize counts per dex.
                    CoreUtils.writeUInt16(sectionStream, profiles.length);
                    int expectedSize = 2;
                    for (int index = 0; index < profiles.length; index++) {
                        DexProfile profile = profiles[index];
                        CoreUtils.writeUInt(sectionStream, profile.checksum, 4);
                        CoreUtils.writeUInt(sectionStream, profile.typeIdCount, 4);
                        CoreUtils.writeUInt(sectionStream, profile.methodIdCount, 4);
                        String key = profileKey(profile.apkName, profile.dexName, sectionedVersion);
                        expectedSize += 14;
                        Charset charset = StandardCharsets.UTF_8;
                        int length = key.getBytes(charset).length;
                        CoreUtils.writeUInt16(sectionStream, length);
                        expectedSize += length;
                        sectionStream.write(key.getBytes(charset));
                    }
                    byte[] bytes = sectionStream.toByteArray();
                    // Each section's byte length is checked against the sizes counted while
                    // writing. A mismatch throws IllegalStateException before any header bytes
                    // reach the output stream.
                    if (expectedSize != bytes.length) {
                        String message = "Expected size " + expectedSize + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    // The dex section has type 1 and is left uncompressed.
                    dexSection = new ProfileSection(1, bytes, false);
                }
                sections.add(dexSection);
                ByteArrayOutputStream classStream = new ByteArrayOutputStream();
                int profileIndex = 0;
                int classesSize = 0;
                ProfileSection classSection;
                try {
                    // Class section layout: for each dex its index and class count (4 bytes
                    // together), then one 2-byte delta per class id. For example, ids 3, 5, 10 are
                    // written as 3, 2, 5. The counted size uses classCount while the loop writes
                    // classIds.length deltas, so the two must be equal or the size check throws.
                    while (profileIndex < profiles.length) {
                        DexProfile profile = profiles[profileIndex];
                        CoreUtils.writeUInt16(classStream, profileIndex);
                        classesSize += 4;
                        CoreUtils.writeUInt16(classStream, profile.classCount);
                        classesSize += profile.classCount * 2;
                        int[] classIds = profile.classIds;
                        int length = classIds.length;
                        int previous = 0;
                        while (classIndex < length) {
                            int classId = classIds[classIndex];
                            CoreUtils.writeUInt16(classStream, classId - previous);
                            classIndex++;
                            previous = classId;
                        }
                        profileIndex++;
                        // classIndex is declared outside the loop, so it is reset here for each
                        // dex.
                        classIndex = 0;
                    }
                    byte[] bytes = classStream.toByteArray();
                    if (classesSize != bytes.length) {
                        String message = "Expected size " + classesSize + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    classSection = new ProfileSection(3, bytes, true);
                } catch (Throwable e) {
                    try {
                        classStream.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
                classStream.close();
                sections.add(classSection);
                ProfileSection methodSection;
                try (ByteArrayOutputStream methodStream = new ByteArrayOutputStream()) {
                    int methodsSize = 0;
                    // Method section, per dex: the OR of all its method flags decides which bitmap
                    // rows exist. Each entry is the index (2 bytes), entry size (4), combined
                    // flags (2), the bitmap, then the hot methods. entrySize includes the flags
                    // field, bitmap and hot methods, so 6 + entrySize equals the bytes actually
                    // written.
                    for (int index = 0; index < profiles.length; index++) {
                        DexProfile profile = profiles[index];
                        Iterator iterator = profile.methodFlags.entrySet().iterator();
                        int combinedFlags = 0;
                        while (iterator.hasNext()) {
                            combinedFlags |= ((Integer) ((Map.Entry) iterator.next()).getValue()).intValue();
                        }
                        byte[] bitmap;
                        try (ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream()) {
                            writeMethodFlagsBitmap(bitmapStream, combinedFlags, profile);
                            bitmap = bitmapStream.toByteArray();
                        }
                        byte[] hotMethods;
                        try (ByteArrayOutputStream hotStream = new ByteArrayOutputStream()) {
                            writeHotMethods(hotStream, profile);
                            hotMethods = hotStream.toByteArray();
                        }
                        CoreUtils.writeUInt16(methodStream, index);
                        int entrySize = bitmap.length + 2 + hotMethods.length;
                        methodsSize += 6;
                        CoreUtils.writeUInt(methodStream, entrySize, 4);
                        CoreUtils.writeUInt16(methodStream, combinedFlags);
                        methodStream.write(bitmap);
                        methodStream.write(hotMethods);
                        methodsSize += entrySize;
                    }
                    byte[] bytes = methodStream.toByteArray();
                    if (methodsSize != bytes.length) {
                        String message = "Expected size " + methodsSize + ", does not match actual size " + bytes.length;
                        throw new IllegalStateException(message);
                    }
                    methodSection = new ProfileSection(4, bytes, true);
                }
                sections.add(methodSection);
                // Payload offsets start after 12 bytes plus one 16-byte entry per section. With
                // the three sections built here the first payload starts at 60, and each later
                // payload at the previous offset plus its stored length.
                long offset = 12L + sections.size() * 16;
                CoreUtils.writeUInt(stream, sections.size(), 4);
                for (int index = 0; index < sections.size(); index++) {
                    ProfileSection section = (ProfileSection) sections.get(index);
                    int type = section.type;
                    byte[] contents = section.contents;
                    long typeId;
                    // Section types 1 to 5 are stored as 0 to 4. Any other type reaches throw
                    // null, which raises NullPointerException.
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 3) {
                                if (type != 4) {
                                    if (type != 5) {
                                        throw null;
                                    }
                                    typeId = 4L;
                                } else {
                                    typeId = 3L;
                                }
                            } else {
                                typeId = 2L;
                            }
                        } else {
                            typeId = 1L;
                        }
                    } else {
                        typeId = 0L;
                    }
                    CoreUtils.writeUInt(stream, typeId, 4);
                    CoreUtils.writeUInt(stream, offset, 4);
                    int length;
                    // A compressed section stores its compressed length, then its original length.
                    // An uncompressed section stores its length, then 0. Offsets advance by the
                    // stored length, which matches the payload bytes written after the table.
                    if (section.compressed) {
                        long uncompressedLength = contents.length;
                        byte[] compressed = CoreUtils.compress(contents);
                        payloads.add(compressed);
                        CoreUtils.writeUInt(stream, compressed.length, 4);
                        CoreUtils.writeUInt(stream, uncompressedLength, 4);
                        length = compressed.length;
                    } else {
                        payloads.add(contents);
                        CoreUtils.writeUInt(stream, contents.length, 4);
                        CoreUtils.writeUInt(stream, 0L, 4);
                        length = contents.length;
                    }
                    offset += (long) length;
                }
                for (int index = 0; index < payloads.size(); index++) {
                    stream.write((byte[]) payloads.get(index));
                }
            } else {
                byte[] compressedVersion = ProfileFormats.COMPRESSED_VERSION;
                // Compressed version layout: 1-byte dex count, 4-byte body size, 4-byte compressed
                // size, then the deflated body. The body puts all headers before all bodies,
                // because only the interleaved version mixes them.
                if (Arrays.equals(version, compressedVersion)) {
                    byte[] body = buildUncompressedProfile(profiles, compressedVersion);
                    CoreUtils.writeUInt(stream, profiles.length, 1);
                    CoreUtils.writeUInt(stream, body.length, 4);
                    byte[] compressed = CoreUtils.compress(body);
                    CoreUtils.writeUInt(stream, compressed.length, 4);
                    stream.write(compressed);
                    return true;
                }
                // Plain version layout, per dex: key length, class count, 4 bytes per method as
                // the methods size, checksum, and key. Then every method id followed by a 2-byte
                // zero, whatever its flags, and the class ids as absolute values rather than
                // deltas.
                if (Arrays.equals(version, plainVersion)) {
                    CoreUtils.writeUInt(stream, profiles.length, 1);
                    for (DexProfile profile : profiles) {
                        int methodsSize = profile.methodFlags.size() * 4;
                        String key = profileKey(profile.apkName, profile.dexName, plainVersion);
                        Charset charset = StandardCharsets.UTF_8;
                        CoreUtils.writeUInt16(stream, key.getBytes(charset).length);
                        CoreUtils.writeUInt16(stream, profile.classIds.length);
                        CoreUtils.writeUInt(stream, methodsSize, 4);
                        CoreUtils.writeUInt(stream, profile.checksum, 4);
                        stream.write(key.getBytes(charset));
                        for (Integer methodId : (Set<Integer>) profile.methodFlags.keySet()) {
                            CoreUtils.writeUInt16(stream, methodId);
                            CoreUtils.writeUInt16(stream, 0);
                        }
                        int[] classIds = profile.classIds;
                        for (int classId : classIds) {
                            CoreUtils.writeUInt16(stream, classId);
                        }
                    }
                } else {
                    byte[] interleavedVersion = ProfileFormats.INTERLEAVED_VERSION;
                    if (Arrays.equals(version, interleavedVersion)) {
                        byte[] body = buildUncompressedProfile(profiles, interleavedVersion);
                        CoreUtils.writeUInt(stream, profiles.length, 1);
                        CoreUtils.writeUInt(stream, body.length, 4);
                        byte[] compressed = CoreUtils.compress(body);
                        CoreUtils.writeUInt(stream, compressed.length, 4);
                        stream.write(compressed);
                        return true;
                    }
                    // The legacy version uses a 2-byte dex count and a 2-byte method count, lists
                    // method ids without padding, and writes class ids as absolute values. Any
                    // version not matched by this point returns false without writing anything.
                    if (!Arrays.equals(version, legacyVersion)) {
                        return false;
                    }
                    CoreUtils.writeUInt16(stream, profiles.length);
                    for (DexProfile profile : profiles) {
                        String apkName = profile.apkName;
                        TreeMap methods = profile.methodFlags;
                        String key = profileKey(apkName, profile.dexName, legacyVersion);
                        Charset charset = StandardCharsets.UTF_8;
                        CoreUtils.writeUInt16(stream, key.getBytes(charset).length);
                        CoreUtils.writeUInt16(stream, methods.size());
                        CoreUtils.writeUInt16(stream, profile.classIds.length);
                        CoreUtils.writeUInt(stream, profile.checksum, 4);
                        stream.write(key.getBytes(charset));
                        for (Integer methodId : (Set<Integer>) methods.keySet()) {
                            CoreUtils.writeUInt16(stream, methodId);
                        }
                        int[] classIds = profile.classIds;
                        for (int classId : classIds) {
                            CoreUtils.writeUInt16(stream, classId);
                        }
                    }
                }
            }
            return true;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static final UiModifier withSecondaryElement(UiModifier modifier) {
        return modifier.then(new SecondaryModifierElement());
    }

    /**
     * Writes one dex body in the order readUncompressedProfile expects: hot methods, delta-coded
     * class ids, then the flag bitmap. Flag 2 goes in bits 0 to methodCount-1 and flag 4 in the
     * next methodCount bits. For example, with methodCount 5, method 3 with flags 6 sets bits 3
     * and 8, so byte 0 holds 0x08 and byte 1 holds 0x01. Method ids must be below methodCount for
     * both bits to land inside the array.
     */
    public static void writeDexBody(ByteArrayOutputStream stream, DexProfile profile) throws IOException {
        writeHotMethods(stream, profile);
        int methodCount = profile.methodIdCount;
        int[] classIds = profile.classIds;
        int previous = 0;
        for (int classId : classIds) {
            CoreUtils.writeUInt16(stream, classId - previous);
            previous = classId;
        }
        byte[] bitmap = new byte[(methodCount * 2 + 7 & ~7) / 8];
        for (Map.Entry entry : (Set<Map.Entry>) profile.methodFlags.entrySet()) {
            int methodId = (Integer) entry.getKey();
            int flags = (Integer) entry.getValue();
            if ((flags & 2) != 0) {
                bitmap[methodId / 8] |= 1 << methodId % 8;
            }
            if ((flags & 4) != 0) {
                int bit = methodId + methodCount;
                int byteIndex = bit / 8;
                byte current = bitmap[byteIndex];
                bitmap[byteIndex] = (byte) (1 << bit % 8 | current);
            }
        }
        stream.write(bitmap);
    }

    /**
     * Writes a 16-byte fixed header (key length 2, class count 2, hot region size 4, checksum 4,
     * method count 4) followed by the UTF-8 key. buildUncompressedProfile counts this as key
     * length + 16. hotMethodRegionSize is written as stored, so it must equal what writeHotMethods
     * produces for the body.
     */
    public static void writeDexHeader(ByteArrayOutputStream stream, DexProfile profile, String key) throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        CoreUtils.writeUInt16(stream, key.getBytes(charset).length);
        CoreUtils.writeUInt16(stream, profile.classCount);
        CoreUtils.writeUInt(stream, profile.hotMethodRegionSize, 4);
        CoreUtils.writeUInt(stream, profile.checksum, 4);
        CoreUtils.writeUInt(stream, profile.methodIdCount, 4);
        stream.write(key.getBytes(charset));
    }

    /**
     * Lays out one row of methodCount bits for each flag other than 1 that appears in
     * combinedFlags, in the order flag 2 then flag 4. A method's bit is set in a row when the
     * method has that flag. For example, combinedFlags 7 with methodCount 10 gives 2 rows, 20 bits
     * rounded up to 24, so 3 bytes; method 4 with flag 4 sets bit 14, which is byte 1, bit 6.
     */
    public static void writeMethodFlagsBitmap(ByteArrayOutputStream stream, int combinedFlags, DexProfile profile)
            throws IOException {
        int methodCount = profile.methodIdCount;
        byte[] bitmap = new byte[(Integer.bitCount(combinedFlags & ~1) * methodCount + 7 & ~7) / 8];
        for (Map.Entry entry : (Set<Map.Entry>) profile.methodFlags.entrySet()) {
            int methodId = (Integer) entry.getKey();
            int flags = (Integer) entry.getValue();
            int flagIndex = 0;
            // flagIndex counts only flags present in combinedFlags, so an absent flag leaves no
            // empty row. With combinedFlags 5, the flag-4 row starts at bit 0. Flag 1 never gets a
            // row because hot methods are written separately.
            for (int flag = 1; flag <= 4; flag <<= 1) {
                if (flag != 1 && (flag & combinedFlags) != 0) {
                    if ((flag & flags) == flag) {
                        int bit = flagIndex * methodCount + methodId;
                        int byteIndex = bit / 8;
                        byte current = bitmap[byteIndex];
                        bitmap[byteIndex] = (byte) (1 << bit % 8 | current);
                    }
                    flagIndex++;
                }
            }
        }
        stream.write(bitmap);
    }

    /**
     * Writes only methods with flag bit 1, each as a 2-byte gap from the previous hot method
     * followed by a 2-byte zero. The TreeMap keeps ids ascending, so gaps are never negative. For
     * example, hot ids 4 and 9 are written as 4, 0, 5, 0, which is 8 bytes. hotMethodRegionSize
     * must equal that total.
     */
    public static void writeHotMethods(ByteArrayOutputStream stream, DexProfile profile) throws IOException {
        int previous = 0;
        for (Map.Entry entry : (Set<Map.Entry>) profile.methodFlags.entrySet()) {
            int methodId = (Integer) entry.getKey();
            if ((((Integer) entry.getValue()).intValue() & 1) == 0) {
                continue;
            }
            CoreUtils.writeUInt16(stream, methodId - previous);
            CoreUtils.writeUInt16(stream, 0);
            previous = methodId;
        }
    }

    /**
     * Wraps the color in a new SolidColorBrush on each call.
     */
    public static final BorderSpec border(float width, long color) {
        return new BorderSpec(width, new SolidColorBrush(color));
    }

    /**
     * Bit 1 of defaultsMask replaces capacity with 0, and bit 2 replaces overflow with SUSPEND.
     * Capacity -2 gives the default capacity with SUSPEND, otherwise one conflated slot. -1
     * requires SUSPEND and gives one DROP_OLDEST slot. 0 gives an unbuffered channel with SUSPEND,
     * otherwise one slot with the given policy. Integer.MAX_VALUE is unbounded whatever the
     * policy. Any other capacity is buffered with SUSPEND, otherwise conflated with the given
     * policy.
     */
    public static BufferedChannel createChannel(int capacity, int defaultsMask, OverflowPolicy overflow) {
        if ((defaultsMask & 1) != 0) {
            capacity = 0;
        }
        int overflowDefault = defaultsMask & 2;
        OverflowPolicy suspend = OverflowPolicy.SUSPEND;
        if (overflowDefault != 0) {
            overflow = suspend;
        }
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        if (overflow == suspend) {
                            return new BufferedChannel(capacity);
                        }
                        return new ConflatedChannel(capacity, overflow);
                    }
                    return new BufferedChannel(Integer.MAX_VALUE);
                }
                if (overflow == suspend) {
                    return new BufferedChannel(0);
                }
                return new ConflatedChannel(1, overflow);
            }
            if (overflow == suspend) {
                OverflowPolicy dropOldest = OverflowPolicy.DROP_OLDEST;
                return new ConflatedChannel(1, dropOldest);
            }
            // Capacity -1 with any policy other than SUSPEND is rejected through throwBadArgument.
            SharedHelpers.throwBadArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        if (overflow == suspend) {
            Channels.COMPANION.getClass();
            int defaultCapacity = ChannelCapacity.DEFAULT;
            return new BufferedChannel(defaultCapacity);
        }
        return new ConflatedChannel(1, overflow);
    }

    /**
     * Composes a titled column containing a header row of eleven column labels, then one row and
     * divider per athlete. The same scrollPosition goes to the header and to every data row, so
     * their scrolling cells share one position. When scrollable is true the inner column takes
     * weight 1 and the body gets its own scroll modifier. Comparisons against the reference
     * athlete are computed and formatted into the cells here.
     */
    public static final void athleteTable(List athletes, String referenceId, AthleteSnapshot reference, long now,
            boolean alignSessions, UiModifier modifier, boolean scrollable, UiComposer composer, int changed,
            int defaults) {
        composer.startRestart(-486651732);
        // Each parameter takes a three-bit slot in dirty: 2 << 3k means unchanged and 4 << 3k
        // means changed. So athletes uses bits 1 to 3, referenceId bits 4 to 6, and so on. These
        // five checks run whatever the caller passed; changed is simply ORed in.
        int dirty = changed | (composer.changed(athletes) ? 4 : 2) | (composer.changed(referenceId) ? 32 : 16)
                | (composer.changed(reference) ? 256 : 128) | (composer.changedLong(now) ? 2048 : 1024)
                | (composer.changedBoolean(alignSessions) ? 16384 : 8192);
        // Defaults bit 0x20 means modifier was not supplied. Its slot is then marked 0x30000, and
        // once the body runs the modifier becomes the empty modifier. Bit 0x40 does the same for
        // scrollable, which becomes false.
        int modifierDefault = defaults & 0x20;
        int flags;
        UiModifier tableModifier;
        if (modifierDefault != 0) {
            flags = dirty | 0x30000;
            tableModifier = modifier;
        } else {
            tableModifier = modifier;
            flags = dirty | (composer.changed(modifier) ? 131072 : 65536);
        }
        int scrollableDefault = defaults & 0x40;
        if (scrollableDefault != 0) {
            flags |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            flags |= composer.changedBoolean(scrollable) ? 1048576 : 524288;
        }
        // The second argument is false only when the masked bits equal 599186, the pattern with 2
        // in each of the seven slots. For example, if athletes changed, slot 0 holds 4 instead of
        // 2, the masked value differs, and the table recomposes.
        if (composer.shouldExecute(flags & 1, (0x92493 & flags) != 599186)) {
            UiModifier empty = EmptyModifier.INSTANCE;
            if (modifierDefault != 0) {
                tableModifier = empty;
            }
            if (scrollableDefault != 0) {
                scrollable = false;
            }
            ScrollPosition scrollPosition = ScrollSupport.rememberScrollPosition(composer);
            // The outer column spaces its children 8 apart and aligns them to the start.
            SpacedArrangement spacing = new SpacedArrangement(8.0F, true, new SharedHelpers(6));
            HorizontalAlignment start = Alignments.START;
            ColumnPolicy outerPolicy = ColumnPolicies.columnPolicy(spacing, start, composer, 6);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentLocals();
            UiModifier outerModifier = ScrollSupport.materialize(composer, tableModifier);
            UiNodeFactory.COMPANION.getClass();
            NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
            // Each startNode either creates a node with CONSTRUCTOR while inserting or reuses the
            // existing one. It then sets measure policy, locals, composite key and modifier, in
            // that order. The same sequence repeats for every layout node below, and each one
            // needs a matching end(true).
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
            NodeUpdates.set(setMeasurePolicy, composer, outerPolicy);
            NodeSetter setLocals = NodeSetters.SET_LOCALS;
            NodeUpdates.set(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeSetter setCompositeKey = NodeSetters.SET_COMPOSITE_KEY;
            NodeUpdates.set(setCompositeKey, composer, keyHashValue);
            KeyHashApplier applyKeyHash = NodeSetters.APPLY_KEY_HASH;
            NodeUpdates.applyKeyHash(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            NodeUpdates.set(setModifier, composer, outerModifier);
            TextViews.text("Athletes \u00b7 HR / zone / pace / time / distance", null, 0L, null, 0L, null, 0L, null, 0L,
                    0, false, 0, 0, ((TextStyles) composer.consume(TextStyleLocals.STYLES)).sectionTitle, composer, 6,
                    0, 131070);
            // The inner column fills the width, and when scrollable it also takes weight 1 within
            // the outer column.
            UiModifier headerModifier = SizeModifiers.fillWidth(empty, 1.0F)
                    .then(scrollable ? WeightModifiers.weight(empty, 1.0F) : empty);
            VerticalArrangement top = Arrangements.TOP;
            ColumnPolicy headerPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0);
            int headerKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap headerLocals = composer.currentLocals();
            UiModifier headerMaterialized = ScrollSupport.materialize(composer, headerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, headerPolicy);
            NodeUpdates.set(setLocals, composer, headerLocals);
            InlineHelpers.setCompositeKey(headerKeyHash, composer, setCompositeKey, composer, applyKeyHash);
            NodeUpdates.set(setModifier, composer, headerMaterialized);
            // The header labels are in the same order as the data cells built for each athlete
            // below; adding or moving a column means changing both lists.
            tableRow(CoreUtils.listOf(new String[]{"Athlete", "HR", "Zone", "Pace / km", "Time", "Distance \u00b7 km",
                    "\u0394 ref \u00b7 m", "Time gap", "Catch-up", "Speed ratio", "Status"}), scrollPosition, true,
                    false, composer, 390, 8);
            UiModifier bodyBase = SizeModifiers.fillWidth(empty, 1.0F);
            // The two startReplace keys keep the scrollable branch, with its remembered scroll
            // position, apart from the plain branch, so toggling scrollable does not reuse the
            // other branch's slots.
            if (scrollable) {
                composer.startReplace(-327310235);
                empty = ScrollSupport.horizontalScroll(WeightModifiers.weight(empty, 1.0F),
                        ScrollSupport.rememberScrollPosition(composer), true);
            } else {
                composer.startReplace(-327308888);
            }
            composer.end(false);
            UiModifier bodyModifier = bodyBase.then(empty);
            ColumnPolicy bodyPolicy = ColumnPolicies.columnPolicy(top, start, composer, 0);
            int bodyKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap bodyLocals = composer.currentLocals();
            UiModifier bodyMaterialized = ScrollSupport.materialize(composer, bodyModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, bodyPolicy);
            NodeUpdates.set(setLocals, composer, bodyLocals);
            InlineHelpers.setCompositeKey(bodyKeyHash, composer, setCompositeKey, composer, applyKeyHash);
            Iterator iterator = InlineHelpers.setModifierAndIterate(composer, bodyMaterialized, setModifier, -260309999,
                    athletes);
            while (iterator.hasNext()) {
                AthleteSnapshot athlete = (AthleteSnapshot) iterator.next();
                AthleteMetrics metrics = athlete.metrics;
                String athleteId = athlete.id;
                // fresh gates every live value; a stale athlete shows dashes in all metric cells.
                boolean fresh = AthleteStatus.isFresh(athlete, now);
                AthleteComparison comparison;
                AthleteMetrics referenceMetrics;
                AthleteMetrics athleteMetrics;
                // A comparison is made only for a non-reference athlete, and only when the
                // reference exists, both athletes are fresh and both have metrics. Otherwise the
                // comparison cells show dashes.
                if (!Checks.areEqual(athleteId, referenceId)
                        && (reference != null && AthleteStatus.isFresh(reference, now) && AthleteStatus.isFresh(athlete, now))
                        && (referenceMetrics = reference.metrics) != null && (athleteMetrics = athlete.metrics) != null) {
                    Long athleteStart = athleteMetrics.startTimeMillis;
                    String referenceSession;
                    Long referenceStart;
                    boolean sameSession;
                    // Sessions count as aligned when both are active, share an id and started within two minutes
                    if (alignSessions && referenceMetrics.active && athleteMetrics.active
                            && (referenceSession = referenceMetrics.sessionId) != null
                            && referenceSession.equals(athleteMetrics.sessionId)
                            && (referenceStart = referenceMetrics.startTimeMillis) != null && athleteStart != null
                            && Math.abs(referenceStart.longValue() - athleteStart.longValue()) <= 120000L) {
                        // For example, two active athletes with the same session id whose starts
                        // are 60000 ms apart are aligned; at 130000 ms apart, or with either one
                        // inactive, they are not.
                        sameSession = true;
                    } else {
                        sameSession = false;
                    }
                    // sameSession is passed as the last argument to compare, after a constant
                    // true. The result supplies delta metres, time gap, catch-up and speed ratio.
                    comparison = AthleteComparisons.compare(referenceMetrics.distance, athleteMetrics.distance,
                            referenceMetrics.speed, athleteMetrics.speed, true, sameSession);
                } else {
                    comparison = null;
                }
                String name = athlete.name;
                boolean isReference = Checks.areEqual(athleteId, referenceId);
                String staleSuffix = "";
                // The label is the name, then the star when this is the reference athlete, then
                // the stale suffix when the athlete is not fresh.
                String referenceMark = isReference ? " \u2605" : "";
                if (!fresh) {
                    staleSuffix = " \u00b7 stale";
                }
                String label = InlineHelpers.concat3(name, referenceMark, staleSuffix);
                String speedRatio = "\u2014";
                Integer heartRate;
                String heartRateText;
                if (!fresh || metrics == null || (heartRate = metrics.heartRate) == null
                        || (heartRateText = String.valueOf(heartRate.intValue())) == null) {
                    heartRateText = "\u2014";
                }
                String zone;
                if (!fresh || metrics == null || (zone = metrics.zone) == null) {
                    zone = "\u2014";
                }
                // Pace also requires an active session, so a paused but fresh athlete shows a dash
                // for pace while distance and time still appear.
                String pace = fresh && metrics != null && metrics.active ? Formatters.formatPace(metrics.speed) : "\u2014";
                Number elapsed;
                String elapsedText;
                if (fresh && metrics != null && (elapsed = metrics.elapsedMillis) != null) {
                    elapsedText = Formatters.formatDuration(elapsed.longValue());
                } else {
                    elapsedText = "\u2014";
                }
                String distanceText;
                // Distance is shown in kilometres with two decimals under Locale.US, so the
                // decimal separator is always a dot. For example, 12345.6 m shows as 12.35.
                if (fresh && metrics != null) {
                    Object[] args = new Object[1];
                    double distance = metrics.distance;
                    Locale locale = Locale.US;
                    args[0] = distance / 1000.0;
                    distanceText = String.format(locale, "%.2f", Arrays.copyOf(args, 1));
                } else {
                    distanceText = "\u2014";
                }
                String deltaText;
                if (comparison != null) {
                    Object[] args = new Object[1];
                    double delta = comparison.deltaMeters;
                    Locale locale = Locale.US;
                    args[0] = delta;
                    // Signed whole metres. For example, 12.4 gives +12 and -3.6 gives -4.
                    deltaText = String.format(locale, "%+.0f", Arrays.copyOf(args, 1));
                } else {
                    deltaText = "\u2014";
                }
                // formatSeconds receives null when there is no comparison.
                String timeGap = Cards.formatSeconds(comparison != null ? comparison.timeGap : null);
                String catchUp = Cards.formatSeconds(comparison != null ? comparison.catchUp : null);
                if (comparison != null) {
                    Number ratio = comparison.speedRatio;
                    if (ratio != null) {
                        Object[] args = new Object[1];
                        double ratioValue = ratio.doubleValue();
                        Locale locale = Locale.US;
                        args[0] = ratioValue;
                        // For example, a ratio of 1.05 shows as 1.05×. Without a ratio the cell
                        // keeps its dash.
                        speedRatio = String.format(locale, "%.2f\u00d7", Arrays.copyOf(args, 1));
                    }
                }
                // Status cell: a stale athlete without metrics shows its own status label plus " /
                // no data"; a stale athlete with metrics shows "Stale"; a fresh active athlete
                // shows "Active"; anything else shows "Paused". The reference athlete's row is
                // highlighted.
                tableRow(CoreUtils.listOf(new String[]{label, heartRateText, zone, pace, elapsedText, distanceText,
                        deltaText, timeGap, catchUp, speedRatio,
                        !fresh ? metrics == null ? athlete.statusLabel + " / no data" : "Stale"
                                : metrics != null && metrics.active ? "Active" : "Paused"}),
                        scrollPosition, false, Checks.areEqual(athleteId, referenceId), composer, 0, 4);
                // A divider follows every row, including the last one.
                Overlays.divider(0.0F, 0, 7, 0L, composer, null);
            }
            // One end(false) and three end(true) calls close the groups and nodes opened above.
            // They must stay balanced with those starts.
            composer.end(false);
            composer.end(true);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        // When endRestart returns a scope, the block stored on it captures the resolved modifier
        // and scrollable along with changed and defaults. Re-invoking it therefore repeats the
        // same defaults handling.
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            scope.block = new AthleteTableRestart(athletes, referenceId, reference, now, alignSessions, tableModifier,
                    scrollable, changed, defaults);
        }
    }

    /**
     * Collects the coach repository state, runs a sync effect for the current group code and a
     * clock ticker, and passes both to coachScreen. The application context must be a BraviFenApp.
     */
    public static final void coachRoute(Callback0 onBack, UiComposer composer, int changed) {
        composer.startRestart(-224158411);
        // Only onBack is tracked, in slot 0. The second shouldExecute argument is false when that
        // slot reads unchanged (2).
        int dirty = (composer.changedInstance(onBack) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Context applicationContext = ((Context) composer.consume(ContextLocals.LOCAL_CONTEXT)).getApplicationContext();
            applicationContext.getClass();
            CoachRepository repository = ((BraviFenApp) applicationContext).getAppContainer().coachRepository;
            ReadableState state = FlowStates.collectAsState(repository.state, composer);
            // The clock state is created once, seeded with SystemClock.elapsedRealtime, and handed
            // to the ClockTicker. Its current value is what coachScreen receives as the time.
            Object clockValue = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (clockValue == empty) {
                clockValue = androidx.compose.runtime.d.h(SystemClock.elapsedRealtime());
                composer.updateRememberedValue(clockValue);
            }
            LongState clock = (LongState) clockValue;
            String groupCode = ((CoachState) state.getValue()).groupCode;
            // The sync task is rebuilt when the repository instance changes. launchedEffect
            // receives groupCode as its key, so the effect is tied to the current group code.
            boolean repositoryChanged = composer.changedInstance(repository);
            Object syncTask = composer.rememberedValue();
            if (repositoryChanged || syncTask == empty) {
                syncTask = new CoachSyncTask(repository, null, 1);
                composer.updateRememberedValue(syncTask);
            }
            Effects.launchedEffect((SuspendBlock) syncTask, composer, groupCode);
            Object ticker = composer.rememberedValue();
            if (ticker == empty) {
                ticker = new ClockTicker(clock, null, 0);
                composer.updateRememberedValue(ticker);
            }
            // The ticker effect's key is the constant UnitValue.INSTANCE, not any input that
            // changes between compositions.
            Effects.launchedEffect((SuspendBlock) ticker, composer, UnitValue.INSTANCE);
            // Changed bits for coachScreen: onBack's slot (bits 1 to 3) is shifted up by 6 into
            // coachScreen's third slot, and 0xc00 marks the fourth slot as settled so coachScreen
            // skips that check. For example, onBack changed gives 4, which becomes 256.
            coachScreen((CoachState) state.getValue(), clock.getLongValue(), onBack, composer, 0xc00 | dirty << 6 & 0x380);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            scope.block = new CoachRouteRestart(changed, onBack);
        }
    }

    /**
     * Holds the screen's saveable UI state (reference id and name, option flag, sort column, sort
     * direction, counter), finds the reference athlete, sorts the athletes, and passes everything
     * to CoachScreenBody inside a surface. The reference id, reference name and option states take
     * groupCode as their input. The sort, direction and counter states take no inputs.
     */
    public static final void coachScreen(CoachState state, long now, Callback0 onBack, UiComposer composer, int changed) {
        ComposableLambda sharedLambda = ComposeSupport.SHARED_LAMBDA;
        state.getClass();
        Iterable athletes = state.athletes;
        String groupCode = state.groupCode;
        onBack.getClass();
        composer.startRestart(-610399937);
        int dirty;
        // Each check runs only when the caller left that slot 0. Bit 8 of changed chooses an
        // instance comparison instead of changed() for the state argument.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(state) : composer.changedInstance(state)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedLong(now) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onBack) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(sharedLambda) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Object[] referenceInputs = {groupCode};
            Object referenceInit = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (referenceInit == empty) {
                referenceInit = new SavedStateFactory(8);
                composer.updateRememberedValue(referenceInit);
            }
            WritableState referenceIdState = (WritableState) SaveableState.rememberSaveable(referenceInputs,
                    (Callback0) referenceInit, composer, 48);
            Object[] nameInputs = {groupCode};
            Object nameInit = composer.rememberedValue();
            if (nameInit == empty) {
                nameInit = new SavedStateFactory(9);
                composer.updateRememberedValue(nameInit);
            }
            WritableState referenceNameState = (WritableState) SaveableState.rememberSaveable(nameInputs,
                    (Callback0) nameInit, composer, 48);
            Object[] optionInputs = {groupCode};
            Object optionInit = composer.rememberedValue();
            if (optionInit == empty) {
                optionInit = new SavedStateFactory(11);
                composer.updateRememberedValue(optionInit);
            }
            WritableState optionState = (WritableState) SaveableState.rememberSaveable(optionInputs,
                    (Callback0) optionInit, composer, 48);
            Object[] sortInputs = new Object[0];
            Object sortInit = composer.rememberedValue();
            if (sortInit == empty) {
                sortInit = new SavedStateFactory(12);
                composer.updateRememberedValue(sortInit);
            }
            WritableState sortColumnState = (WritableState) SaveableState.rememberSaveable(sortInputs,
                    (Callback0) sortInit, composer, 48);
            Object[] ascendingInputs = new Object[0];
            Object ascendingInit = composer.rememberedValue();
            if (ascendingInit == empty) {
                ascendingInit = new SavedStateFactory(13);
                composer.updateRememberedValue(ascendingInit);
            }
            WritableState ascendingState = (WritableState) SaveableState.rememberSaveable(ascendingInputs,
                    (Callback0) ascendingInit, composer, 48);
            Object[] counterInputs = new Object[0];
            Object counterInit = composer.rememberedValue();
            if (counterInit == empty) {
                counterInit = new SavedStateFactory(14);
                composer.updateRememberedValue(counterInit);
            }
            IntState counterState = (IntState) SaveableState.rememberSaveable(counterInputs, (Callback0) counterInit,
                    composer, 48);
            // Linear search for the athlete whose id equals the saved reference id. found is null
            // when nothing matches, including when the saved id is null and no athlete has a null
            // id.
            Iterator iterator = athletes.iterator();
            Object found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Checks.areEqual(((AthleteSnapshot) found).id, (String) referenceIdState.getValue()));
            AthleteSnapshot reference = (AthleteSnapshot) found;
            SortColumn sortColumn = (SortColumn) sortColumnState.getValue();
            boolean ascending = (Boolean) ascendingState.getValue();
            sortColumn.getClass();
            AthleteOrdering nameOrdering = new AthleteOrdering(16);
            SelectorComparator byName = new SelectorComparator(nameOrdering, 4);
            Comparator comparator = byName;
            List sorted;
            // Sorting by NAME uses the name comparator, reversed when the sort is descending.
            // Every other column goes through SortedAthleteComparator, which receives the name
            // comparator, the direction, the current time and the column.
            if (sortColumn == SortColumn.NAME) {
                if (!ascending) {
                    comparator = comparator.reversed();
                }
                comparator.getClass();
                sorted = CollectionUtils.sortedWith(athletes, comparator);
            } else {
                sorted = CollectionUtils.sortedWith(athletes, new SortedAthleteComparator(byName, ascending, now, sortColumn));
            }
            ProfileFormats.showSurface(SizeModifiers.FILL_SIZE, null,
                    ComposeSupport.rememberLambda(-2002917995, new CoachScreenBody(state, sorted, reference, now,
                            referenceIdState, referenceNameState, sortColumnState, ascendingState, optionState, onBack,
                            counterState), composer),
                    composer, 3078, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            // The restart captures the original changed value, not dirty.
            scope.block = new CoachScreenRestart(changed, 0, now, state, onBack);
        }
    }

    /**
     * Shows an outlined button that opens a dialog, enabled only when the coach feature is
     * available. Nothing after the remembered state is composed when coaching is disabled in
     * settings.
     */
    public static final void coachToggle(int changed, UiComposer composer) {
        composer.startRestart(1640550843);
        RestartScope scope;
        SimpleRestart restart;
        // With no parameters, the second shouldExecute argument is simply whether changed is
        // non-zero.
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Context applicationContext = ((Context) composer.consume(ContextLocals.LOCAL_CONTEXT)).getApplicationContext();
            applicationContext.getClass();
            AppContainer container = ((BraviFenApp) applicationContext).getAppContainer();
            ReadableState settings = FlowStates.collectAsState(container.settingsStore.state, composer);
            ReadableState entitlements = FlowStates.collectAsState(container.entitlementStore.state, composer);
            Object[] noInputs = new Object[0];
            Object dialogInit = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (dialogInit == empty) {
                dialogInit = new SavedStateFactory(10);
                composer.updateRememberedValue(dialogInit);
            }
            WritableState dialogVisible = (WritableState) SaveableState.rememberSaveable(noInputs,
                    (Callback0) dialogInit, composer, 48);
            // When coaching is disabled, the method ends its restart group and returns early.
            // endRestart still has to be called on this path, because startRestart opened the
            // group. The states remembered above keep their slots on both paths.
            if (!((SettingsState) settings.getValue()).coachingEnabled) {
                scope = composer.endRestart();
                if (scope != null) {
                    restart = new SimpleRestart(changed, 2);
                    scope.block = restart;
                    return;
                }
                return;
            }
            EntitlementState entitlementState = (EntitlementState) entitlements.getValue();
            entitlementState.getClass();
            boolean available = entitlementState.coachFeature.available;
            boolean dialogChanged = composer.changed(dialogVisible);
            Object openDialog = composer.rememberedValue();
            if (dialogChanged || openDialog == empty) {
                openDialog = new StateSetter(dialogVisible, 14);
                composer.updateRememberedValue(openDialog);
            }
            // The button is enabled only when the coach feature is available, and the label lambda
            // receives the same flag.
            Buttons.outlinedButton((Callback0) openDialog, null, available, null, null, null, null,
                    ComposeSupport.rememberLambda(492681, new CoachToggleLabel(1, available), composer), composer,
                    805306368, 506);
            // The dialog shows only while both the saved flag and availability are true, so losing
            // availability hides it even if the flag stays true. The two replace keys keep each
            // branch's remembered dismiss callback apart.
            if ((Boolean) dialogVisible.getValue() && available) {
                composer.startReplace(316382522);
                boolean visibleChanged = composer.changed(dialogVisible);
                Object dismiss = composer.rememberedValue();
                if (visibleChanged || dismiss == empty) {
                    dismiss = new StateSetter(dialogVisible, 15);
                    composer.updateRememberedValue(dismiss);
                }
                Overlays.dialog((Callback0) dismiss, new DialogSettings(3),
                        ComposeSupport.rememberLambda(1281070194, new DialogBody(dialogVisible, 0), composer), composer,
                        432, 0);
                composer.end(false);
            } else {
                composer.startReplace(1218107143);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        scope = composer.endRestart();
        if (scope == null) {
            return;
        }
        restart = new SimpleRestart(changed, 3);
        scope.block = restart;
    }

    /**
     * Places MapSectionBody in a full-width card. A missing modifier (defaults bit 8) becomes the
     * empty modifier, and a missing embedded flag (bit 0x10) becomes false; both slots are marked
     * settled in dirty. Every other argument is checked only when the caller left its slot 0.
     */
    public static final void mapSection(List athletes, String referenceId, long now, UiModifier modifier,
            boolean embedded, UiComposer composer, int changed, int defaults) {
        composer.startRestart(314257561);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(athletes) : composer.changedInstance(athletes)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(referenceId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedLong(now) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        UiModifier sectionModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            sectionModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            sectionModifier = modifier;
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            sectionModifier = modifier;
        }
        int embeddedDefault = defaults & 0x10;
        if (embeddedDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedBoolean(embedded) ? 16384 : 8192;
        }
        // The body is skipped only when all five slots read unchanged; 9362 is 2 in each slot.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            if (modifierDefault != 0) {
                sectionModifier = EmptyModifier.INSTANCE;
            }
            if (embeddedDefault != 0) {
                embedded = false;
            }
            Cards.card(SizeModifiers.fillWidth(sectionModifier, 1.0F), null, null, null, null,
                    ComposeSupport.rememberLambda(-1318758645, new MapSectionBody(embedded, athletes, now, referenceId),
                            composer),
                    composer, 196608, 30);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            scope.block = new MapSectionRestart(athletes, referenceId, now, sectionModifier, embedded, changed, defaults);
        }
    }

    /**
     * Keeps the athletes that are fresh and have both latitude and longitude, checks map service
     * availability once per context, and remembers a saveable camera state, a fitted flag and a
     * counter. A camera-fit task runs with the fitted flag, the located ids and the counter as
     * keys. The card body receives everything needed to draw markers and report a selection.
     */
    public static final void liveMap(List athletes, String referenceId, long now, UiModifier modifier, boolean embedded,
            Callback1 onSelect, UiComposer composer, int changed, int defaults) {
        composer.startRestart(-1917075352);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(athletes) : composer.changedInstance(athletes)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(referenceId) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedLong(now) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        UiModifier mapModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            mapModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            mapModifier = modifier;
            dirty |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            mapModifier = modifier;
        }
        int embeddedDefault = defaults & 0x10;
        if (embeddedDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composer.changedBoolean(embedded) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changedInstance(onSelect) ? 131072 : 65536;
        }
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            if (modifierDefault != 0) {
                mapModifier = EmptyModifier.INSTANCE;
            }
            if (embeddedDefault != 0) {
                embedded = false;
            }
            Context context = (Context) composer.consume(ContextLocals.LOCAL_CONTEXT);
            ArrayList located = new ArrayList<>();
            Iterator iterator = athletes.iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                // latitude is reset on every pass, so a previous athlete's value never carries
                // over. It is non-null only when metrics is non-null, so metrics exists whenever
                // longitude is read.
                Double latitude = null;
                if (!hasNext) {
                    break;
                }
                Object element = iterator.next();
                AthleteSnapshot athlete = (AthleteSnapshot) element;
                if (AthleteStatus.isFresh(athlete, now)) {
                    AthleteMetrics metrics = athlete.metrics;
                    if (metrics != null) {
                        latitude = metrics.latitude;
                    }
                    if (latitude != null && metrics.longitude != null) {
                        located.add(element);
                    }
                }
            }
            boolean contextChanged = composer.changed(context);
            Object servicesValue = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            // The availability result is recomputed only when the context changes. A return value
            // of 0 counts as available.
            if (contextChanged || servicesValue == empty) {
                servicesValue = PlayServicesChecker.INSTANCE.isAvailable(context, PlayServicesVersion.MIN_VERSION) == 0;
                composer.updateRememberedValue(servicesValue);
            }
            boolean servicesAvailable = (Boolean) servicesValue;
            Object[] noInputs = new Object[0];
            // The camera state takes no inputs and goes through CameraStateHolder.SAVER, so it is
            // restored from saved state rather than rebuilt.
            CameraStateInitializer cameraInitializer = new CameraStateInitializer(3);
            CameraStateHolder cameraState = (CameraStateHolder) SaveableState.rememberSaveableWithSaver(noInputs,
                    CameraStateHolder.SAVER, cameraInitializer, composer, 0);
            Object fittedValue = composer.rememberedValue();
            // fitted starts false and fitCounter starts at 0. Both are created once and kept in
            // remembered slots.
            if (fittedValue == empty) {
                fittedValue = androidx.compose.runtime.d.j(Boolean.FALSE);
                composer.updateRememberedValue(fittedValue);
            }
            WritableState fitted = (WritableState) fittedValue;
            Object counterValue = composer.rememberedValue();
            if (counterValue == empty) {
                counterValue = androidx.compose.runtime.d.g(0);
                composer.updateRememberedValue(counterValue);
            }
            IntState fitCounter = (IntState) counterValue;
            Boolean fittedNow = (Boolean) fitted.getValue();
            fittedNow.getClass();
            // The effect key is the list of located ids rather than the athletes themselves, so
            // the key differs only when the set or order of located ids changes.
            ArrayList ids = new ArrayList<>(IterableUtils.collectionSizeOrDefault(located, 10));
            int size = located.size();
            int index = 0;
            while (index < size) {
                Object element = located.get(index);
                index++;
                ids.add(((AthleteSnapshot) element).id);
            }
            List idList = CollectionUtils.toList(ids);
            Integer counter = fitCounter.getIntValue();
            // The fit task is rebuilt when the located list or the camera state is a different
            // instance. located is a new ArrayList each time this body runs, so the instance check
            // sees a new list on every run.
            boolean fitChanged = composer.changedInstance(located) | composer.changedInstance(cameraState);
            Object fitTask = composer.rememberedValue();
            if (fitChanged || fitTask == empty) {
                fitTask = new CameraFitTask(located, cameraState, fitted, null, 5);
                composer.updateRememberedValue(fitTask);
            }
            Effects.launchedEffect3(fittedNow, idList, counter, (SuspendBlock) fitTask, composer);
            Cards.card(SizeModifiers.fillWidth(mapModifier, 1.0F), null, null, null, null,
                    ComposeSupport.rememberLambda(-57770186, new LiveMapBody(embedded, servicesAvailable, located,
                            cameraState, fitCounter, fitted, referenceId, onSelect), composer),
                    composer, 196608, 30);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            scope.block = new LiveMapRestart(athletes, referenceId, now, mapModifier, embedded, onSelect, changed,
                    defaults);
        }
    }

    /**
     * Draws one row: a fixed first cell 136 wide, then the remaining cells in a row that scrolls
     * with the shared scrollPosition. header selects the label text style, and highlighted selects
     * a highlight background. highlighted takes priority over header's background, and a plain row
     * is transparent. Rows are at least 56 high.
     */
    public static final void tableRow(List cells, ScrollPosition scrollPosition, boolean header, boolean highlighted,
            UiComposer composer, int changed, int defaults) {
        composer.startRestart(-555535365);
        // cells is checked only when the caller left slot 0 unset; scrollPosition is always
        // checked.
        int dirty = ((changed & 6) == 0 ? (composer.changed(cells) ? 4 : 2) | changed : changed)
                | (composer.changed(scrollPosition) ? 32 : 16);
        int headerDefault = defaults & 4;
        if (headerDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.changedBoolean(header) ? 256 : 128;
        }
        int highlightDefault = defaults & 8;
        int flags;
        if (highlightDefault != 0) {
            flags = dirty | 0xc00;
        } else {
            flags = dirty | (composer.changedBoolean(highlighted) ? 2048 : 1024);
        }
        if (composer.shouldExecute(flags & 1, (flags & 0x493) != 1170)) {
            if (headerDefault != 0) {
                header = false;
            }
            if (highlightDefault != 0) {
                highlighted = false;
            }
            TextStyle style;
            if (header) {
                composer.startReplace(-1293535611);
                style = ((TextStyles) composer.consume(TextStyleLocals.STYLES)).label;
            } else {
                composer.startReplace(-1293534299);
                style = ((TextStyles) composer.consume(TextStyleLocals.STYLES)).body;
            }
            composer.end(false);
            long background;
            if (highlighted) {
                composer.startReplace(-1293531541);
                background = ((ColorScheme) composer.consume(ColorLocals.LOCAL_COLORS)).highlight;
                composer.end(false);
            } else if (header) {
                composer.startReplace(-1293529559);
                background = ((ColorScheme) composer.consume(ColorLocals.LOCAL_COLORS)).headerBackground;
                composer.end(false);
            } else {
                composer.startReplace(-1293528378);
                composer.end(false);
                background = Colors.TRANSPARENT;
            }
            EmptyModifier empty = EmptyModifier.INSTANCE;
            UiModifier rowModifier = Paddings.padding(SizeModifiers.heightIn(
                    CoreUtils.background(SizeModifiers.fillWidth(empty, 1.0F), background, Shapes.RECTANGLE), 56.0F, 2),
                    0.0F, 10.0F, 1);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            HorizontalArrangement start = Arrangements.START;
            RowPolicy rowPolicy = RowPolicies.rowPolicy(start, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap locals = composer.currentLocals();
            UiModifier materialized = ScrollSupport.materialize(composer, rowModifier);
            UiNodeFactory.COMPANION.getClass();
            NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
            NodeUpdates.set(setMeasurePolicy, composer, rowPolicy);
            NodeSetter setLocals = NodeSetters.SET_LOCALS;
            NodeUpdates.set(setLocals, composer, locals);
            Integer keyHashValue = keyHash;
            NodeSetter setCompositeKey = NodeSetters.SET_COMPOSITE_KEY;
            NodeUpdates.set(setCompositeKey, composer, keyHashValue);
            KeyHashApplier applyKeyHash = NodeSetters.APPLY_KEY_HASH;
            NodeUpdates.applyKeyHash(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            NodeUpdates.set(setModifier, composer, materialized);
            TextViews.text((String) CollectionUtils.first(cells),
                    Paddings.padding(SizeModifiers.width(empty, 136.0F), 8.0F, 0.0F, 2), 0L, null, 0L, null, 0L, null,
                    0L, 2, false, 2, 0, style, composer, 48, 24960, 110588);
            // The scrolling part takes the remaining width (weight 1) and scrolls with the passed
            // scrollPosition. Every row given the same position, including the header row,
            // therefore scrolls together.
            UiModifier cellsModifier = ScrollSupport.horizontalScroll(new WeightElement(1.0F, true), scrollPosition, false);
            RowPolicy cellsPolicy = RowPolicies.rowPolicy(start, centerVertically, composer, 48);
            int cellsKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap cellsLocals = composer.currentLocals();
            UiModifier cellsMaterialized = ScrollSupport.materialize(composer, cellsModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, cellsPolicy);
            NodeUpdates.set(setLocals, composer, cellsLocals);
            InlineHelpers.setCompositeKey(cellsKeyHash, composer, setCompositeKey, composer, applyKeyHash);
            NodeUpdates.set(setModifier, composer, cellsMaterialized);
            composer.startReplace(-1225242480);
            // Cells after the first are indexed from 0, so the first two of them are 64 wide and
            // the rest 108; in the athlete table these two are HR and Zone. The negative-index
            // check catches int overflow of the counter.
            Iterator iterator = CollectionUtils.drop(cells, 1).iterator();
            int cellIndex = 0;
            while (iterator.hasNext()) {
                Object cell = iterator.next();
                int nextIndex = cellIndex + 1;
                if (cellIndex < 0) {
                    CoreUtils.throwIndexOverflow();
                    throw null;
                }
                // The first two value columns are narrower than the rest
                TextViews.text((String) cell,
                        Paddings.paddingEach(SizeModifiers.width(empty, cellIndex < 2 ? 64.0F : 108.0F), 0.0F, 0.0F,
                                8.0F, 0.0F, 11),
                        0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131068);
                cellIndex = nextIndex;
            }
            composer.end(false);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            scope.block = new TableRowRestart(cells, scrollPosition, header, highlighted, changed, defaults);
        }
    }

    /**
     * Lays out the coach screen: a header with the title, live count and buttons; a row with the
     * reference label and athlete chips; an empty-state hint; a row with the live map and map
     * section; a card holding the athlete table; a legend; and optional help and confirm dialogs.
     * Selection, sort and option changes leave through callbacks. The help and confirm visibility
     * flags are saveable state held here.
     */
    public static final void coachDashboard(CoachState state, List athletes, AthleteSnapshot reference,
            String referenceId, String referenceName, long now, SortColumn sortColumn, boolean ascending,
            boolean option, Callback1 onSelectReference, Callback1 onSort, Callback0 onBack, Callback1 onOption,
            Callback0 onLeave, UiComposer composer, int changed) {
        VerticalAlignment topAlignment = Alignments.TOP;
        VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
        ComposableLambda sharedLambda = ComposeSupport.SHARED_LAMBDA;
        composer.startRestart(1132045163);
        // Slot 0 of flags belongs to state, which is never checked, so the skip mask below leaves
        // out bit 1. callbackFlags is a second word of slots for the five callback arguments.
        int dirty = changed | (composer.changed(athletes) ? 32 : 16) | (composer.changed(reference) ? 256 : 128);
        int dirtyWithId = dirty | (composer.changed(referenceId) ? 2048 : 1024);
        int flags = dirtyWithId | (composer.changed(referenceName) ? 16384 : 8192)
                | (composer.changedLong(now) ? 131072 : 65536)
                | (composer.changedInt(sortColumn.ordinal()) ? 1048576 : 524288)
                | (composer.changedBoolean(ascending) ? 8388608 : 4194304)
                | (composer.changedBoolean(option) ? 67108864 : 33554432)
                | (composer.changedInstance(onSelectReference) ? 536870912 : 268435456);
        int callbackFlags = (composer.changedInstance(onSort) ? 4 : 2) | (composer.changedInstance(onBack) ? 32 : 16)
                | (composer.changedInstance(onOption) ? 256 : 128) | (composer.changedInstance(onLeave) ? 2048 : 1024)
                | (composer.changedInstance(sharedLambda) ? 16384 : 8192);
        // The body is skipped only when both words read unchanged. The first mask compares nine
        // argument slots against 306783376; the second compares five callback slots against 9362.
        if (composer.shouldExecute(flags & 1, (flags & 0x12492491) != 306783376 || (callbackFlags & 0x2493) != 9362)) {
            Object[] helpInputs = new Object[0];
            Object helpInit = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (helpInit == empty) {
                helpInit = new SavedStateFactory(6);
                composer.updateRememberedValue(helpInit);
            }
            WritableState helpVisible = (WritableState) SaveableState.rememberSaveable(helpInputs, (Callback0) helpInit,
                    composer, 48);
            Object[] confirmInputs = new Object[0];
            Object confirmInit = composer.rememberedValue();
            if (confirmInit == empty) {
                confirmInit = new SavedStateFactory(7);
                composer.updateRememberedValue(confirmInit);
            }
            WritableState confirmVisible = (WritableState) SaveableState.rememberSaveable(confirmInputs,
                    (Callback0) confirmInit, composer, 48);
            // With no reference id the label asks the user to pick one. Otherwise it names the
            // reference, falling back to the saved referenceName when the athlete is not in the
            // list, and it adds the unavailable suffix unless the reference is present and fresh.
            String referenceLabel = referenceId == null ? "Select a reference athlete"
                    : InlineHelpers.join3("Reference: ", reference != null ? reference.name : referenceName,
                            reference != null && AthleteStatus.isFresh(reference, now) ? "" : " \u00b7 unavailable / stale");
            UiModifier screenModifier = Paddings.paddingAll(ComposeSupport.withSystemInsets(SizeModifiers.FILL_SIZE), 16.0F);
            SpacedArrangement screenSpacing = new SpacedArrangement(10.0F, true, new SharedHelpers(6));
            HorizontalAlignment start = Alignments.START;
            ColumnPolicy screenPolicy = ColumnPolicies.columnPolicy(screenSpacing, start, composer, 6);
            int screenKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap screenLocals = composer.currentLocals();
            UiModifier screenMaterialized = ScrollSupport.materialize(composer, screenModifier);
            UiNodeFactory.COMPANION.getClass();
            NodeConstructor constructor = NodeSetters.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
            NodeUpdates.set(setMeasurePolicy, composer, screenPolicy);
            NodeSetter setLocals = NodeSetters.SET_LOCALS;
            NodeUpdates.set(setLocals, composer, screenLocals);
            Integer screenKeyHashValue = screenKeyHash;
            NodeSetter setCompositeKey = NodeSetters.SET_COMPOSITE_KEY;
            NodeUpdates.set(setCompositeKey, composer, screenKeyHashValue);
            KeyHashApplier applyKeyHash = NodeSetters.APPLY_KEY_HASH;
            NodeUpdates.applyKeyHash(composer, applyKeyHash);
            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            NodeUpdates.set(setModifier, composer, screenMaterialized);
            EmptyModifier empty2 = EmptyModifier.INSTANCE;
            UiModifier headerRowModifier = SizeModifiers.fillWidth(empty2, 1.0F);
            RowPolicy headerRowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(12.0F, true, new SharedHelpers(6)),
                    centerVertically, composer, 54);
            int headerRowKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap headerRowLocals = composer.currentLocals();
            UiModifier headerRowMaterialized = ScrollSupport.materialize(composer, headerRowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, headerRowPolicy);
            NodeUpdates.set(setLocals, composer, headerRowLocals);
            InlineHelpers.setCompositeKey(headerRowKeyHash, composer, setCompositeKey, composer, applyKeyHash);
            NodeUpdates.set(setModifier, composer, headerRowMaterialized);
            WeightElement titleWeight = new WeightElement(1.0F, true);
            ColumnPolicy titlePolicy = ColumnPolicies.columnPolicy(Arrangements.TOP, start, composer, 0);
            int titleKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap titleLocals = composer.currentLocals();
            UiModifier titleMaterialized = ScrollSupport.materialize(composer, titleWeight);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(setMeasurePolicy, composer, titlePolicy);
            NodeUpdates.set(setLocals, composer, titleLocals);
            InlineHelpers.setCompositeKey(titleKeyHash, composer, setCompositeKey, composer, applyKeyHash);
            NodeUpdates.set(setModifier, composer, titleMaterialized);
            TextViews.text("Coach dashboard", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ((TextStyles) composer.consume(TextStyleLocals.STYLES)).headline, composer, 6, 0, 131070);
            int liveCount;
            // Counts fresh athletes; the negative check catches int overflow of the count.
            if (athletes.isEmpty()) {
                liveCount = 0;
            } else {
                Iterator iterator = athletes.iterator();
                liveCount = 0;
                while (iterator.hasNext()) {
                    if (AthleteStatus.isFresh((AthleteSnapshot) iterator.next(), now) && ++liveCount < 0) {
                        CoreUtils.throwCountOverflow();
                        throw null;
                    }
                }
            }
            // For example, 3 fresh athletes out of 5 gives "3 live / 5 athletes", followed by the
            // note that the user's position is not shared.
            String summary = liveCount + " live / " + athletes.size() + " athletes \u00b7 Your position is not shared";
            LocalKey stylesKey = TextStyleLocals.STYLES;
            TextViews.text(summary, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ((TextStyles) composer.consume(stylesKey)).caption, composer, 0, 0, 131070);
            composer.end(true);
            boolean helpChanged = composer.changed(helpVisible);
            Object showHelp = composer.rememberedValue();
            if (helpChanged || showHelp == empty) {
                showHelp = new StateSetter(helpVisible, 6);
                composer.updateRememberedValue(showHelp);
            }
            Buttons.button((Callback0) showHelp, null, false, null, null, null, null, null,
                    ComposeSupport.BUTTON_CONTENT, composer, 805306368, 510);
            // onLeave's slot (bits 10 to 12 of callbackFlags) is shifted down by 9 into the
            // button's first slot.
            Buttons.textButton(onLeave, null, false, null, null, null, ComposeSupport.TEXT_BUTTON_CONTENT, composer,
                    callbackFlags >> 9 & 0xe | 0x30000000, 510);
            composer.end(true);
            UiModifier chipsRowModifier = SizeModifiers.fillWidth(empty2, 1.0F);
            RowPolicy chipsRowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(12.0F, true, new SharedHelpers(6)),
                    centerVertically, composer, 54);
            int chipsRowKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap chipsRowLocals = composer.currentLocals();
            UiModifier chipsRowMaterialized = ScrollSupport.materialize(composer, chipsRowModifier);
            UiNodeFactory.COMPANION.getClass();
            NodeConstructor chipsConstructor = NodeSetters.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(chipsConstructor);
            } else {
                composer.useNode();
            }
            NodeSetter chipsSetMeasurePolicy = NodeSetters.SET_MEASURE_POLICY;
            NodeUpdates.set(chipsSetMeasurePolicy, composer, chipsRowPolicy);
            NodeSetter chipsSetLocals = NodeSetters.SET_LOCALS;
            NodeUpdates.set(chipsSetLocals, composer, chipsRowLocals);
            Integer chipsRowKeyHashValue = chipsRowKeyHash;
            NodeSetter chipsSetCompositeKey = NodeSetters.SET_COMPOSITE_KEY;
            NodeUpdates.set(chipsSetCompositeKey, composer, chipsRowKeyHashValue);
            KeyHashApplier chipsApplyKeyHash = NodeSetters.APPLY_KEY_HASH;
            NodeUpdates.applyKeyHash(composer, chipsApplyKeyHash);
            NodeSetter chipsSetModifier = NodeSetters.SET_MODIFIER;
            NodeUpdates.set(chipsSetModifier, composer, chipsRowMaterialized);
            TextViews.text(referenceLabel, SizeModifiers.widthIn(empty2, 0.0F, 230.0F, 1), 0L, null, 0L, null, 0L,
                    null, 0L, 0, false, 0, 0, ((TextStyles) composer.consume(stylesKey)).subtitle, composer, 48, 0,
                    131068);
            UiModifier chipsModifier = ScrollSupport.horizontalScroll(new WeightElement(1.0F, true),
                    ScrollSupport.rememberScrollPosition(composer), false);
            RowPolicy chipsPolicy = RowPolicies.rowPolicy(new SpacedArrangement(8.0F, true, new SharedHelpers(6)),
                    topAlignment, composer, 6);
            int chipsKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap chipsLocals = composer.currentLocals();
            UiModifier chipsMaterialized = ScrollSupport.materialize(composer, chipsModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(chipsConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(chipsSetMeasurePolicy, composer, chipsPolicy);
            NodeUpdates.set(chipsSetLocals, composer, chipsLocals);
            InlineHelpers.setCompositeKey(chipsKeyHash, composer, chipsSetCompositeKey, composer, chipsApplyKeyHash);
            NodeUpdates.set(chipsSetModifier, composer, chipsMaterialized);
            composer.startReplace(19866332);
            // Chips follow AthleteOrdering(15), independent of the table's sort order. Each chip
            // is marked selected for the reference athlete and also receives the athlete's
            // freshness.
            for (AthleteSnapshot athlete : (List<AthleteSnapshot>) CollectionUtils.sortedWith(athletes,
                    new AthleteOrdering(15))) {
                boolean isReference = Checks.areEqual(referenceId, athlete.id);
                boolean fresh = AthleteStatus.isFresh(athlete, now);
                // selectChanged is true when the onSelectReference slot (bits 28 to 30) reads
                // changed, that is 4 << 27. The select callback is rebuilt then, or when the
                // athlete instance changes.
                boolean selectChanged = (flags & 0x70000000) == 536870912;
                boolean athleteChanged = composer.changedInstance(athlete) | selectChanged;
                Object select = composer.rememberedValue();
                if (athleteChanged || select == empty) {
                    select = new SelectAthleteCallback(7, onSelectReference, athlete);
                    composer.updateRememberedValue(select);
                }
                Chips.filterChip(isReference, (Callback0) select,
                        ComposeSupport.rememberLambda(898446960, new AthleteChipText(athlete, 1), composer), null, fresh,
                        null, null, null, null, null, composer, 384, 4072);
            }
            composer.end(false);
            composer.end(true);
            composer.end(true);
            // The empty-state hint appears only when there are no athletes; the two branches use
            // distinct replace keys.
            if (athletes.isEmpty()) {
                composer.startReplace(1608902823);
                TextViews.text("Connect athletes with the same group code in Messages & voice. Ask them to start recording and enable coaching metrics; location sharing enables the map.",
                        null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        ((TextStyles) composer.consume(TextStyleLocals.STYLES)).body, composer, 6, 0, 131070);
                composer.end(false);
            } else {
                composer.startReplace(1609123853);
                composer.end(false);
            }
            UiModifier mapsRowModifier = WeightModifiers.weight(SizeModifiers.fillWidth(empty2, 1.0F), 0.9F);
            RowPolicy mapsRowPolicy = RowPolicies.rowPolicy(new SpacedArrangement(12.0F, true, new SharedHelpers(6)),
                    topAlignment, composer, 6);
            int mapsRowKeyHash = Long.hashCode(composer.compositeKeyHash);
            LocalMap mapsRowLocals = composer.currentLocals();
            UiModifier mapsRowMaterialized = ScrollSupport.materialize(composer, mapsRowModifier);
            UiNodeFactory.COMPANION.getClass();
            NodeConstructor mapsConstructor = NodeSetters.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(mapsConstructor);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(NodeSetters.SET_MEASURE_POLICY, composer, mapsRowPolicy);
            NodeUpdates.set(NodeSetters.SET_LOCALS, composer, mapsRowLocals);
            Integer mapsRowKeyHashValue = mapsRowKeyHash;
            NodeUpdates.set(NodeSetters.SET_COMPOSITE_KEY, composer, mapsRowKeyHashValue);
            NodeUpdates.applyKeyHash(composer, NodeSetters.APPLY_KEY_HASH);
            NodeUpdates.set(NodeSetters.SET_MODIFIER, composer, mapsRowMaterialized);
            // Within the maps row the live map takes weight 1.3 and the map section 1.0, and both
            // fill the row's height.
            UiModifier liveMapModifier = SizeModifiers.fillHeight(RowWeights.weight(1.3F), 1.0F);
            // Repacks dashboard slots into the layout liveMap and mapSection expect. athletes
            // (bits 4 to 6) moves down 3 into slot 0, referenceId (bits 10 to 12) down 6 into slot
            // 1, and now (bits 16 to 18) down 9 into slot 2. 0x6000 marks embedded as settled, and
            // the modifier slot is left 0 so each child checks it itself. For liveMap,
            // onSelectReference (bits 28 to 30) moves down 12 into bits 16 to 18.
            int sharedFlags = flags >> 3 & 0xe | 0x6000 | flags >> 6 & 0x70 | flags >> 9 & 0x380;
            liveMap(athletes, referenceId, now, liveMapModifier, true, onSelectReference, composer,
                    sharedFlags | flags >> 12 & 0x70000, 0);
            mapSection(athletes, referenceId, now, SizeModifiers.fillHeight(RowWeights.weight(1.0F), 1.0F), true,
                    composer, sharedFlags, 0);
            composer.end(true);
            WritableState confirmState = confirmVisible;
            // The table card takes weight 1.3 against the maps row's 0.9. It receives the sort
            // state, option flag, callbacks and the confirm-dialog state.
            Cards.card(WeightModifiers.weight(SizeModifiers.fillWidth(empty2, 1.0F), 1.3F), null, null, null, null,
                    ComposeSupport.rememberLambda(-206849917, new AthleteTableCard(athletes, referenceId, reference, now,
                            option, onBack, onOption, confirmState, sortColumn, onSort, ascending), composer),
                    composer, 196608, 30);
            TextViews.text("\u2605 Reference athlete \u00b7 \u0394 ahead (+) / behind (\u2212) \u00b7 Pace min/km \u00b7 HR zones use each athlete\u2019s profile \u00b7 Stale values show \u2014",
                    null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    ((TextStyles) composer.consume(TextStyleLocals.STYLES)).caption, composer, 6, 0, 131070);
            composer.end(true);
            // The help and confirm dialogs each have their own replace keys. Each dismiss callback
            // is rebuilt when its state object changes.
            if ((Boolean) helpVisible.getValue()) {
                composer.startReplace(1268806303);
                boolean visibleChanged = composer.changed(helpVisible);
                Object dismiss = composer.rememberedValue();
                if (visibleChanged || dismiss == empty) {
                    dismiss = new StateSetter(helpVisible, 7);
                    composer.updateRememberedValue(dismiss);
                }
                Overlays.dialog((Callback0) dismiss, new DialogSettings(3),
                        ComposeSupport.rememberLambda(778042745, new DialogBody(helpVisible, 3), composer), composer,
                        432, 0);
                composer.end(false);
            } else {
                composer.startReplace(679016247);
                composer.end(false);
            }
            if ((Boolean) confirmState.getValue()) {
                composer.startReplace(1268830852);
                boolean visibleChanged = composer.changed(confirmState);
                Object dismiss = composer.rememberedValue();
                if (visibleChanged || dismiss == empty) {
                    dismiss = new StateSetter(confirmState, 8);
                    composer.updateRememberedValue(dismiss);
                }
                Buttons.alertDialog((Callback0) dismiss,
                        ComposeSupport.rememberLambda(1507714849, new DialogBody(confirmState, 4), composer), null, null,
                        ComposeSupport.DIALOG_TITLE_CONTENT, ComposeSupport.DIALOG_TEXT_CONTENT, null, 0L, 0L, 0L, 0L,
                        null, composer, 1769520, 16284);
                composer.end(false);
            } else {
                composer.startReplace(679659063);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            // The restart captures every argument plus changed, so recomposition can call this
            // method again with the same values.
            scope.block = new CoachDashboardRestart(state, athletes, reference, referenceId, referenceName, now,
                    sortColumn, ascending, option, onSelectReference, onSort, onBack, onOption, onLeave, changed);
        }
    }

    /**
     * Builds a content type whose hint set holds the single given hint, which getAutofillHints
     * later returns as a one-element array.
     */
    public static final AutofillContentTypeImpl createContentType(String hint) {
        return new AutofillContentTypeImpl(SetUtils.setOf(hint));
    }

    /**
     * Shows a full-width card with the coach settings body. The body receives the collected
     * settings and entitlement states, a saveable selection, the app container, the context, and
     * whether the coach feature is available.
     */
    public static final void coachSettings(int changed, UiComposer composer) {
        composer.startRestart(1873414537);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Object[] inputs = new Object[1];
            Context context = (Context) composer.consume(ContextLocals.LOCAL_CONTEXT);
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            AppContainer container = ((BraviFenApp) applicationContext).getAppContainer();
            WritableState settings = FlowStates.collectAsState(container.settingsStore.state, composer);
            WritableState entitlements = FlowStates.collectAsState(container.entitlementStore.state, composer);
            inputs[0] = ((SettingsState) settings.getValue()).coachSelection;
            boolean settingsChanged = composer.changed(settings);
            Object initializer = composer.rememberedValue();
            if (settingsChanged || initializer == ComposerMarkers.EMPTY) {
                initializer = new StateSetter(settings, 13);
                composer.updateRememberedValue(initializer);
            }
            // The selection's saveable input is the stored coachSelection, and its initializer is
            // rebuilt whenever the settings state object changes.
            WritableState selection = (WritableState) SaveableState.rememberSaveable(inputs, (Callback0) initializer,
                    composer, 0);
            EntitlementState entitlementState = (EntitlementState) entitlements.getValue();
            entitlementState.getClass();
            boolean available = entitlementState.coachFeature.available;
            Cards.card(SizeModifiers.fillWidth(EmptyModifier.INSTANCE, 1.0F), null, null, null, null,
                    ComposeSupport.rememberLambda(-1854244869, new CoachSettingsBody(selection, container, context,
                            settings, entitlements, available), composer),
                    composer, 196614, 30);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            scope.block = new SimpleRestart(changed, 1);
        }
    }

    /**
     * Sets up a vertical lazy list. It remembers an item provider derived from the latest content
     * lambda and the list state, remembers semantics and a coroutine scope, and rebuilds the
     * measure policy when any layout input changes. A drag-scroll modifier is added only when
     * userScrollEnabled is true. The modifier chain adds the state's remeasurement, layout-await
     * and beyond-bounds modifiers, layout semantics and a scroll container before lazyLayout
     * measures items.
     */
    public static final void lazyList(int changed, int changed1, ItemAlignment alignment, OverscrollHandle overscroll,
            ItemSpacing spacing, FlingHandler flingHandler, Callback1 content, UiComposer composer, ListState state,
            UiModifier modifier, Padding padding, boolean userScrollEnabled) {
        composer.startRestart(924924659);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(state) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(padding) ? 256 : 128;
        }
        // Two slots are checked against the constants false and true instead of against passed
        // arguments. The slot at 0x6000000 is always marked 0x2000000 without any check.
        int unchangedFlag = 1024;
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedBoolean(false) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedBoolean(true) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composer.changed(flingHandler) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedBoolean(userScrollEnabled) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changed(overscroll) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= 0x2000000;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changed(alignment) ? 536870912 : 268435456;
        }
        // dirty1 is the second changed word, with spacing in slot 0 and content in the fourth
        // slot. 0x1b0 marks the second and third slots as settled.
        int dirty1 = ((changed1 & 6) == 0 ? changed1 | (composer.changed(spacing) ? 4 : 2) : changed1) | 0x1b0;
        if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.changedInstance(content) ? 2048 : unchangedFlag;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x493) != 1170)) {
            // Defaults group: when bit 0 of changed is set and the defaults are still valid, the
            // defaults section is skipped.
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
            }
            // Clears bits 25 to 27, the slot forced to 0x2000000 above.
            int flags = dirty & 0xf1ffffff;
            composer.endDefaults();
            int shifted = flags >> 3;
            int stateFlags = shifted & 0xe;
            int providerFlags = stateFlags | dirty1 >> 6 & 0x70;
            WritableState latestContent = androidx.compose.runtime.d.m(content, composer);
            // The item provider is rebuilt when the state's slot is unset and changed(state) is
            // true, or when the slot already reads changed (4). Its two derived states use
            // structural equality, and the range tracker starts both indices at Integer.MAX_VALUE.
            int stateChanged = (providerFlags & 0xe ^ 6) > 4 && composer.changed(state) || (providerFlags & 6) == 4 ? 1 : 0;
            Object providerValue = composer.rememberedValue();
            EmptyMarker empty = ComposerMarkers.EMPTY;
            if (stateChanged != 0 || providerValue == empty) {
                ItemRangeTracker rangeTracker = new ItemRangeTracker();
                rangeTracker.firstIndex = androidx.compose.runtime.d.g(Integer.MAX_VALUE);
                rangeTracker.lastIndex = androidx.compose.runtime.d.g(Integer.MAX_VALUE);
                Class<ReadableState> stateClass = ReadableState.class;
                SnapshotPolicy structural = SnapshotPolicies.STRUCTURAL;
                DerivedState contentState = androidx.compose.runtime.d.e(new ContentLambda(latestContent, 6), structural);
                DerivedState providerState = androidx.compose.runtime.d.e(
                        new ItemProviderFactory(contentState, state, rangeTracker, 17), structural);
                providerValue = new PropertyRef(0, 1, stateClass, providerState, "value", "getValue()Ljava/lang/Object;");
                composer.updateRememberedValue(providerValue);
            }
            // The remembered PropertyRef is cast to ItemProvider, and the measure policy below
            // captures that same provider.
            ItemProvider itemProvider = (ItemProvider) providerValue;
            int semanticsShift = flags >> 9;
            int semanticsFlags = stateFlags | semanticsShift & 0x70;
            int semanticsStateChanged = (semanticsFlags & 0xe ^ 6) > 4 && composer.changed(state)
                    || (semanticsFlags & 6) == 4 ? 1 : 0;
            int semanticsChanged = ((semanticsFlags & 0x70 ^ 0x30) > 32 && composer.changedBoolean(true)
                    || (semanticsFlags & 0x30) == 32 ? 1 : 0) | semanticsStateChanged;
            Object semanticsValue = composer.rememberedValue();
            if (semanticsChanged != 0 || semanticsValue == empty) {
                semanticsValue = new ListSemantics(state);
                composer.updateRememberedValue(semanticsValue);
            }
            SemanticsHolder semantics = (SemanticsHolder) semanticsValue;
            Object scopeValue = composer.rememberedValue();
            if (scopeValue == empty) {
                scopeValue = Effects.rememberScope(composer);
                composer.updateRememberedValue(scopeValue);
            }
            ScopeHolder coroutineScope = (ScopeHolder) scopeValue;
            // The effect factory is the default one unless the DISABLE_EFFECTS local is true, in
            // which case null is passed on.
            GraphicsContextHolder graphics = (GraphicsContextHolder) composer.consume(CompositionLocals.GRAPHICS);
            EffectFactory effectFactory = !((Boolean) composer.consume(CompositionLocals.DISABLE_EFFECTS)).booleanValue()
                    ? FactoryDefaults.DEFAULT_FACTORY : null;
            // policyFlags repacks dirty and dirty1 slots into the measure policy's argument
            // layout. The policy is recreated when any input reports a change; graphics and the
            // effect factory are always compared.
            int spacingShift = dirty1 << 18;
            int policyFlags = flags & 0xfff0 | semanticsShift & 0x380000 | spacingShift & 0x1c00000
                    | spacingShift & 0xe000000 | dirty1 << 27 & 0x70000000;
            boolean policyChangedPart = ((policyFlags & 0x70 ^ 0x30) > 32 && composer.changed(state)
                    || (policyFlags & 0x30) == 32)
                    | ((policyFlags & 0x380 ^ 0x180) > 256 && composer.changed(padding) || (policyFlags & 0x180) == 256)
                    | ((policyFlags & 0x1c00 ^ 0xc00) > 2048 && composer.changedBoolean(false)
                            || (policyFlags & 0xc00) == 2048)
                    | ((0xe000 & policyFlags ^ 0x6000) > 16384 && composer.changedBoolean(true)
                            || (policyFlags & 0x6000) == 16384)
                    | composer.changedInt(0)
                    | ((policyFlags & 0x380000 ^ 0x180000) > 1048576 && composer.changed(alignment)
                            || (policyFlags & 0x180000) == 1048576)
                    | ((policyFlags & 0x1c00000 ^ 0xc00000) > 8388608 && composer.changed(null));
            boolean policyChanged = ((policyFlags & 0xe000000 ^ 0x6000000) > 67108864 && composer.changed(null))
                    | policyChangedPart
                    | ((policyFlags & 0x70000000 ^ 0x30000000) > 536870912 && composer.changed(spacing)
                            || (policyFlags & 0x30000000) == 536870912)
                    | composer.changed(graphics) | composer.changed(effectFactory);
            Object policyValue = composer.rememberedValue();
            boolean always;
            if (!policyChanged && policyValue != empty) {
                always = true;
            } else {
                always = true;
                ItemProvider provider;
                ListMeasurePolicy measurePolicy = new ListMeasurePolicy(state, padding, provider = itemProvider, spacing,
                        coroutineScope, graphics, effectFactory, alignment);
                itemProvider = provider;
                composer.updateRememberedValue(measurePolicy);
                policyValue = measurePolicy;
            }
            MeasurePolicyHolder measurePolicy = (MeasurePolicyHolder) policyValue;
            ScrollOrientation vertical = ScrollOrientation.Vertical;
            UiModifier scrollModifier;
            // With user scrolling off, the scroll modifier is empty and no scroll helper is
            // remembered. The two replace keys keep the branches' slots apart.
            if (userScrollEnabled) {
                composer.startReplace(-2077147368);
                boolean helperChanged = (((shifted & 0xe ^ 6) <= 4 || !composer.changed(state)) && (shifted & 6) != 4
                        ? false : always) | composer.changedInt(0);
                Object helperValue = composer.rememberedValue();
                if (helperChanged || helperValue == empty) {
                    helperValue = new ListScrollHelper(state);
                    composer.updateRememberedValue(helperValue);
                }
                scrollModifier = ScrollSupport.scrollModifier((ListScrollHelper) helperValue, state.dragState, vertical);
                composer.end(false);
            } else {
                composer.startReplace(-2076718545);
                composer.end(false);
                scrollModifier = EmptyModifier.INSTANCE;
            }
            LazyLayouts.lazyLayout(itemProvider,
                    Paddings.scrollContainer(AthleteStatus.withLayoutSemantics(
                            modifier.then(state.remeasurementModifier).then(state.awaitLayoutModifier), itemProvider,
                            semantics, vertical, userScrollEnabled).then(scrollModifier)
                            .then((UiModifier) state.beyondBounds.modifier),
                            state, vertical, overscroll, userScrollEnabled, flingHandler, state.scrollInteraction, null),
                    state.prefetchState, measurePolicy, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestart();
        if (scope != null) {
            scope.block = new LazyListRestart(modifier, state, padding, flingHandler, userScrollEnabled, overscroll,
                    alignment, spacing, content, changed, changed1);
        }
    }

    public static TextParagraph createParagraph(String text, TextStyle style, long constraints, ScreenDensity density,
            FontLoader fontLoader, int maxLines, int flags) {
        EmptyList empty;
        return new TextParagraph(new ParagraphMeasure(text, style, empty = EmptyList.INSTANCE, empty, fontLoader, density),
                maxLines, 1, constraints);
    }

    /**
     * Produces the same result as toExtractedText: the whole text, partial start -1, and flag 1
     * only when the text contains no newline.
     */
    public static final ExtractedText buildExtractedText(EditorValue value) {
        ExtractedText text = new ExtractedText();
        String content = value.text.text;
        text.text = content;
        text.startOffset = 0;
        text.partialEndOffset = content.length();
        text.partialStartOffset = -1;
        long selection = value.selection;
        text.selectionStart = TextRanges.selectionStart(selection);
        text.selectionEnd = TextRanges.selectionEnd(selection);
        text.flags = !StringUtils.contains(value.text.text, '\n') ? 1 : 0;
        return text;
    }

    /**
     * Closes resource after a block that may have failed with cause; a null resource is ignored.
     * With a cause, closing goes through closeResource, and a close failure is attached to cause
     * as suppressed so the original failure is the one that propagates. Without a cause, the close
     * call depends on the type, checked in this order: AutoCloseable, ExecutorService, TypedArray,
     * MediaMetadataRetriever, MediaDrm. Any other type goes to throwUnsupported.
     */
    public static final void closeFinally(ClosableResource resource, Throwable cause) {
        try {
            if (resource != null) {
                if (cause != null) {
                    try {
                        InlineHelpers.closeResource(resource);
                        return;
                    } catch (Throwable closeError) {
                        ComposeSupport.addSuppressed(cause, closeError);
                        return;
                    }
                }
                if (resource instanceof AutoCloseable) {
                    resource.close();
                } else if (resource instanceof ExecutorService) {
                    ExecutorService service = (ExecutorService) resource;
                    // The common ForkJoinPool is never shut down. Any other executor is shut down
                    // and waited on in one-day steps until it terminates. The first interrupt
                    // triggers shutdownNow and the wait continues. The thread's interrupt flag is
                    // restored at the end, so callers still see the interrupt.
                    if (service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if (!terminated) {
                            service.shutdown();
                            int interrupted = 0;
                            while (!terminated) {
                                try {
                                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (interrupted == 0) {
                                        service.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                            if (interrupted != 0) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (resource instanceof TypedArray) {
                    ((TypedArray) resource).recycle();
                } else if (resource instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) resource).release();
                } else {
                    if (!((Object) resource instanceof MediaDrm)) {
                        Unsupported.throwUnsupported();
                        return;
                    }
                    ((MediaDrm) (Object) resource).release();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Orders null before any value and treats two nulls as equal. For example, (null, 5) gives -1
     * and (5, null) gives 1.
     */
    public static int compareNullable(Comparable comparable, Comparable other) {
        if (comparable == null) {
            if (other == null) {
                return 0;
            }
            return -1;
        }
        if (other == null) {
            return 1;
        }
        return comparable.compareTo(other);
    }

    /**
     * First computes the exact expected size. Per dex this is key length + 16 header bytes, 2
     * bytes per class, the hot region, and the flag bitmap. It then writes and throws
     * IllegalStateException if the byte count differs. For example, a 20-byte key, 3 classes, a
     * 12-byte hot region and 10 methods give 36 + 6 + 12 + 3 = 57 bytes.
     */
    public static byte[] buildUncompressedProfile(DexProfile[] profiles, byte[] version) throws IOException {
        int index = 0;
        int expectedSize = 0;
        for (DexProfile profile : profiles) {
            int headerSize = profileKey(profile.apkName, profile.dexName, version).getBytes(StandardCharsets.UTF_8).length
                    + 16;
            int bodySize = profile.classCount * 2 + headerSize + profile.hotMethodRegionSize;
            expectedSize += (profile.methodIdCount * 2 + 7 & ~7) / 8 + bodySize;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(expectedSize);
        // The interleaved version writes each header followed by its body. Every other version
        // writes all headers and then all bodies, the layout readUncompressedProfile parses.
        if (Arrays.equals(version, ProfileFormats.INTERLEAVED_VERSION)) {
            int length = profiles.length;
            for (; index < length; index++) {
                DexProfile profile = profiles[index];
                writeDexHeader(stream, profile, profileKey(profile.apkName, profile.dexName, version));
                writeDexBody(stream, profile);
            }
        } else {
            for (DexProfile profile : profiles) {
                writeDexHeader(stream, profile, profileKey(profile.apkName, profile.dexName, version));
            }
            int length = profiles.length;
            for (; index < length; index++) {
                writeDexBody(stream, profiles[index]);
            }
        }
        if (stream.size() != expectedSize) {
            String message = "The bytes saved do not match expectation. actual=" + stream.size() + " expected="
                    + expectedSize;
            throw new IllegalStateException(message);
        }
        return stream.toByteArray();
    }

    /**
     * Prefixes the tag, and formats and logs the message only when that tag is loggable at DEBUG
     * (3). When debug logging is off, String.format is never called.
     */
    public static void debugLog(String tag, String format, Object argument) {
        String fullTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(fullTag, 3)) {
            Log.d(fullTag, String.format(format, argument));
        }
    }

    /**
     * Parses a JSON array of lap groups. Null or blank input returns the shared empty list, and so
     * does any exception during parsing, so one malformed entry discards the whole result. Entries
     * that are not objects, and groups whose lap list is missing or empty, are dropped, so group
     * positions in the output can differ from the input.
     */
    public static List parseLapGroups(String json) {
        EmptyList empty = EmptyList.INSTANCE;
        if (json != null && !StringUtils.isBlank(json)) {
            Object result;
            try {
                JSONArray array = new JSONArray(json);
                ListBuilder groups = CoreUtils.newListBuilder();
                int length = array.length();
                for (int groupIndex = 0; groupIndex < length; groupIndex++) {
                    JSONObject object = array.optJSONObject(groupIndex);
                    if (object != null) {
                        JSONArray lapArray = object.optJSONArray("laps");
                        if (lapArray == null) {
                            lapArray = new JSONArray();
                        }
                        ListBuilder lapBuilder = CoreUtils.newListBuilder();
                        int lapCount = lapArray.length();
                        for (int lapIndex = 0; lapIndex < lapCount; lapIndex++) {
                            JSONObject lapObject = lapArray.optJSONObject(lapIndex);
                            if (lapObject != null) {
                                // Missing lap fields get the org.json defaults: 0 for ints and
                                // longs and NaN for doubles. A missing index becomes the lap's
                                // 1-based position in its array.
                                lapBuilder.add(new Lap(lapObject.optInt("index", lapIndex + 1),
                                        lapObject.optInt("start_point_index"), lapObject.optInt("end_point_index"),
                                        lapObject.optDouble("distance_meters"), lapObject.optLong("duration_millis"),
                                        lapObject.optDouble("closure_error_meters"),
                                        lapObject.optDouble("closure_tolerance_meters")));
                            }
                        }
                        ListBuilder laps = CoreUtils.buildList(lapBuilder);
                        if (!laps.isEmpty()) {
                            String label = object.optString("label");
                            if (StringUtils.isBlank(label)) {
                                // Fallback labels: A..Z, then A1..Z1 and so on
                                label = String.valueOf((char) (groupIndex % 26 + 65));
                                // groupIndex counts input entries, including dropped ones. For
                                // example, index 27 gives 'B' with round 1, so "B1", and index 2
                                // gives "C".
                                int round = groupIndex / 26;
                                if (round != 0) {
                                    label = label + round;
                                }
                            }
                            label.getClass();
                            ArrayList distances = new ArrayList<>(IterableUtils.collectionSizeOrDefault(laps, 10));
                            ListIterator iterator = laps.listIterator(0);
                            while (true) {
                                ListBuilderIterator lapIterator = (ListBuilderIterator) iterator;
                                if (!lapIterator.hasNext()) {
                                    break;
                                }
                                distances.add(Double.valueOf(((Lap) lapIterator.next()).distanceMeters));
                            }
                            // A stored average distance takes priority; when it is absent, the
                            // mean of the laps' distances is used.
                            double averageDistance = object.optDouble("average_distance_meters",
                                    CollectionUtils.average(distances));
                            JSONObject activeObject = object.optJSONObject("active_lap");
                            ActiveLap activeLap;
                            if (activeObject != null) {
                                activeLap = new ActiveLap(activeObject.optInt("start_point_index"),
                                        activeObject.optInt("current_point_index"),
                                        activeObject.optDouble("distance_meters"), activeObject.optLong("duration_millis"),
                                        activeObject.optDouble("progress_fraction"));
                            } else {
                                activeLap = null;
                            }
                            groups.add(new LapGroup(label, averageDistance, laps, activeLap));
                        }
                    }
                }
                result = CoreUtils.buildList(groups);
            } catch (Throwable e) {
                // A failure is wrapped here and then replaced by the empty list in the return
                // below.
                result = new FailureResult(e);
            }
            return (List) (result instanceof FailureResult ? empty : result);
        }
        return empty;
    }

    /**
     * Paints each paragraph in order, moving the canvas down by that paragraph's height so the
     * next one starts below it. The translation is not undone, so the canvas ends offset by the
     * total height.
     */
    public static final void paintParagraphs(MultiParagraphLayout layout, DrawCanvas canvas, PaintBrush brush,
            float alpha, TextShadow shadow, TextDecor decoration, StrokeStyle drawStyle) {
        ArrayList paragraphs = layout.paragraphs;
        int size = paragraphs.size();
        for (int index = 0; index < size; index++) {
            ParagraphEntry entry = (ParagraphEntry) paragraphs.get(index);
            entry.paragraph.paint(canvas, brush, alpha, shadow, decoration, drawStyle);
            canvas.translate(0.0F, entry.paragraph.height());
        }
    }

    /**
     * Logs the message with the exception only when the prefixed tag is loggable at ERROR (6).
     */
    public static void errorLog(String tag, String message, Exception e) {
        String fullTag = "TRuntime.".concat(tag);
        if (Log.isLoggable(fullTag, 6)) {
            Log.e(fullTag, message, e);
        }
    }

    /**
     * Writes the same keys that parseLapGroups reads, so the output parses back to the same
     * fields. An empty list returns null, which parseLapGroups turns into an empty list.
     * active_lap is written only when present. JSONObject.put rejects NaN and infinite doubles,
     * and that exception is rethrown unchecked.
     */
    public static String serializeLapGroups(ArrayList groups) {
        try {
            if (groups.isEmpty()) {
                return null;
            }
            JSONArray array = new JSONArray();
            int size = groups.size();
            int index = 0;
            while (index < size) {
                Object element = groups.get(index);
                index++;
                LapGroup group = (LapGroup) element;
                JSONObject object = new JSONObject();
                object.put("label", group.label);
                object.put("average_distance_meters", group.averageDistanceMeters);
                JSONArray lapArray = new JSONArray();
                for (Lap lap : (List<Lap>) group.laps) {
                    JSONObject lapObject = new JSONObject();
                    lapObject.put("index", lap.index);
                    lapObject.put("start_point_index", lap.startPointIndex);
                    lapObject.put("end_point_index", lap.endPointIndex);
                    lapObject.put("distance_meters", lap.distanceMeters);
                    lapObject.put("duration_millis", lap.durationMillis);
                    lapObject.put("closure_error_meters", lap.closureErrorMeters);
                    lapObject.put("closure_tolerance_meters", lap.closureToleranceMeters);
                    lapArray.put(lapObject);
                }
                object.put("laps", lapArray);
                ActiveLap activeLap = group.activeLap;
                if (activeLap != null) {
                    JSONObject activeObject = new JSONObject();
                    activeObject.put("start_point_index", activeLap.startPointIndex);
                    activeObject.put("current_point_index", activeLap.currentPointIndex);
                    activeObject.put("distance_meters", activeLap.distanceMeters);
                    activeObject.put("duration_millis", activeLap.durationMillis);
                    activeObject.put("progress_fraction", activeLap.progressFraction);
                    object.put("active_lap", activeObject);
                }
                array.put(object);
            }
            return array.toString();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns distance and time totals for one piece. Time per sample is elapsedTime when
     * positive, else rawElapsedTime. Total time is max minus min when that span exceeds 0.5,
     * otherwise the max, and 0 when the max is missing or not positive. Total distance is max
     * minus the smallest non-null distance when that exceeds 0.5, otherwise the max. For example,
     * times from 10 to 40 s give 30, and distances 100 and 600 m give 500.
     */
    public static final PieceTotals computeTotals(List samples) {
        samples.getClass();
        ArrayList times = new ArrayList<>(IterableUtils.collectionSizeOrDefault(samples, 10));
        Iterator iterator = samples.iterator();
        Double positive;
        double zero;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // positive is reset on every pass, so after the loop it is null and can be reused for
            // the distance choice below.
            positive = null;
            zero = 0.0;
            if (!hasNext) {
                break;
            }
            StrokeSample sample = (StrokeSample) iterator.next();
            double elapsed = sample.elapsedTime;
            Double boxed = elapsed;
            if (elapsed > 0.0) {
                positive = boxed;
            }
            times.add(Double.valueOf(positive != null ? positive.doubleValue() : sample.rawElapsedTime));
        }
        Number maxTime = CollectionUtils.maxOrNull(times);
        if (maxTime == null || !(maxTime.doubleValue() > 0.0)) {
            maxTime = null;
        }
        Double minTimeValue = CollectionUtils.minOrNull(times);
        double minTime = minTimeValue != null ? minTimeValue.doubleValue() : 0.0;
        double totalTime;
        if (maxTime != null) {
            totalTime = maxTime.doubleValue();
            double span = totalTime - minTime;
            Double spanValue = span;
            // For example, times 0.2 and 0.5 give a span of 0.3, which is not above 0.5, so the
            // total stays at the max, 0.5.
            if (!(span > 0.5)) {
                spanValue = null;
            }
            if (spanValue != null) {
                totalTime = spanValue;
            }
        } else {
            totalTime = 0.0;
        }
        Iterator distanceIterator = samples.iterator();
        Double maxDistanceValue;
        // Empty samples leave maxDistanceValue null, and null distances count as 0 toward the max.
        // An empty piece therefore totals 0 m and 0 s.
        if (!distanceIterator.hasNext()) {
            maxDistanceValue = null;
        } else {
            Double firstDistance = ((StrokeSample) distanceIterator.next()).distanceMeters;
            double maxDistance;
            if (firstDistance != null) {
                maxDistance = firstDistance;
            } else {
                maxDistance = 0.0;
            }
            while (distanceIterator.hasNext()) {
                Double distance = ((StrokeSample) distanceIterator.next()).distanceMeters;
                maxDistance = Math.max(maxDistance, distance != null ? distance.doubleValue() : 0.0);
            }
            maxDistanceValue = maxDistance;
        }
        double maxDistance;
        if (maxDistanceValue != null) {
            maxDistance = maxDistanceValue;
        } else {
            maxDistance = 0.0;
        }
        ArrayList distances = new ArrayList<>();
        Iterator collectIterator = samples.iterator();
        while (collectIterator.hasNext()) {
            Double distance = ((StrokeSample) collectIterator.next()).distanceMeters;
            if (distance != null) {
                distances.add(distance);
            }
        }
        Double minDistanceValue = CollectionUtils.minOrNull(distances);
        double covered = maxDistance - (minDistanceValue != null ? minDistanceValue.doubleValue() : zero);
        Double coveredValue = covered;
        if (covered > 0.5) {
            positive = coveredValue;
        }
        double totalDistance = positive != null ? positive.doubleValue() : maxDistance;
        return new PieceTotals(totalDistance, totalTime);
    }

    /**
     * Groups samples into pieces by segment type and piece id, in first-seen order, and sorts each
     * piece by two sample keys. It then walks the work pieces, meaning those not named with the
     * rest prefix. Each work piece with at least 1 m or 1 s gets a summary. Between consecutive
     * work pieces, a rest summary is added when the gap is 2 to 3600 s, using a rest piece found
     * in that gap if there is one.
     */
    public static final ArrayList buildPieceSummaries(List samples) {
        samples.getClass();
        LinkedHashMap groups = new LinkedHashMap<>();
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = samples.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // Samples with this event type are dropped before grouping.
            if (!Checks.areEqual(((StrokeSample) element).eventType, "pm5_start_zero")) {
                filtered.add(element);
            }
        }
        int size = filtered.size();
        int index = 0;
        while (index < size) {
            Object element = filtered.get(index);
            index++;
            StrokeSample sample = (StrokeSample) element;
            String segmentType = sample.segmentType;
            String pieceId = "piece";
            // A missing segment type and a missing piece id both default to "piece", so untagged
            // samples form one group.
            if (segmentType == null) {
                segmentType = "piece";
            }
            String samplePieceId = sample.pieceId;
            if (samplePieceId != null) {
                pieceId = samplePieceId;
            }
            PieceKey key = new PieceKey(segmentType, pieceId);
            Object group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            ((List) group).add(sample);
        }
        Collection collection = groups.values();
        collection.getClass();
        Iterable iterable = (Iterable) collection;
        int capacity = IterableUtils.collectionSizeOrDefault(iterable, 10);
        ArrayList pieces = new ArrayList<>(capacity);
        for (List group : (Iterable<List>) iterable) {
            group.getClass();
            Callback1[] selectors = {new SampleSelector(1), new SampleSelector(2)};
            pieces.add(CollectionUtils.sortedWith(group, new ChainedComparator(0, selectors)));
        }
        ArrayList summaries = new ArrayList<>();
        ArrayList workPieces = new ArrayList<>();
        int pieceCount = pieces.size();
        int pieceIndex = 0;
        while (true) {
            // A piece's name is its first sample's pieceId, else its segmentType, else "". Only
            // names starting with "rest-" count as rest pieces.
            String name = "";
            if (pieceIndex >= pieceCount) {
                break;
            }
            Object element = pieces.get(pieceIndex);
            pieceIndex++;
            List piece = (List) element;
            String firstPieceId = ((StrokeSample) CollectionUtils.first(piece)).pieceId;
            if (firstPieceId == null) {
                String type = ((StrokeSample) CollectionUtils.first(piece)).segmentType;
                if (type != null) {
                    name = type;
                }
            } else {
                name = firstPieceId;
            }
            if (!Strings.startsWith(name, "rest-", false)) {
                workPieces.add(element);
            }
        }
        int workCount = workPieces.size();
        int position = 0;
        int workIndex = 0;
        while (workIndex < workCount) {
            Object element = workPieces.get(workIndex);
            workIndex++;
            int nextPosition = position + 1;
            // The negative check guards the position counter against int overflow.
            if (position < 0) {
                CoreUtils.throwIndexOverflow();
                throw null;
            }
            List piece = (List) element;
            PieceTotals totals = computeTotals(piece);
            double distance = totals.distance;
            double restDistance = 0.0;
            // A piece under 1 m and under 1 s gets no summary, but the gap after it can still
            // produce a rest entry.
            if (distance >= 1.0 || totals.time >= 1.0) {
                String pieceId = ((StrokeSample) CollectionUtils.first(piece)).pieceId;
                double totalDistance = totals.distance;
                // The split below is time × 500 ÷ distance, and requires more than 1 m and a
                // positive time. For example, 2000 m in 480 s gives 120 s.
                double totalTime = totals.time;
                // Split time per 500 m
                Double split = totalDistance > 1.0 && totalTime > 0.0 ? Double.valueOf(totalTime * 500.0 / totalDistance)
                        : null;
                ArrayList powers = new ArrayList<>();
                // Average power takes averagePower, else power, for each sample, and ignores
                // missing, zero or negative values. If none remain the average is null.
                for (StrokeSample sample : (List<StrokeSample>) piece) {
                    Number power = sample.averagePower;
                    if (power == null) {
                        power = sample.power;
                    }
                    if (power == null || !(power.doubleValue() > 0.0)) {
                        power = null;
                    }
                    if (power != null) {
                        powers.add(power);
                    }
                }
                if (powers.isEmpty()) {
                    powers = null;
                }
                Double averagePower = powers != null ? Double.valueOf(CollectionUtils.average(powers)) : null;
                summaries.add(new PieceSummary(pieceId, false, totalDistance, totalTime, split, averagePower));
            }
            // A rest entry is considered only when another work piece follows this one.
            List nextPiece = (List) CollectionUtils.getOrNull(nextPosition, workPieces);
            if (nextPiece != null) {
                int allCount = pieces.size();
                int scanIndex = 0;
                Object candidate;
                List candidatePiece;
                String candidateName;
                int restIndex;
                // Find a rest piece lying between this piece and the next one
                do {
                    // Scans all pieces, rest and work alike, for the first rest piece whose first
                    // sample lies between this piece's last sample and the next piece's first
                    // sample, bounds included. If none qualifies, candidate ends null.
                    if (scanIndex >= allCount) {
                        restIndex = 0;
                        candidate = null;
                        break;
                    }
                    candidate = pieces.get(scanIndex);
                    scanIndex++;
                    candidatePiece = (List) candidate;
                    candidateName = ((StrokeSample) CollectionUtils.first(candidatePiece)).pieceId;
                    if (candidateName == null) {
                        candidateName = ((StrokeSample) CollectionUtils.first(candidatePiece)).segmentType;
                        if (candidateName == null) {
                            candidateName = "";
                        }
                    }
                    restIndex = 0;
                } while (!Strings.startsWith(candidateName, "rest-", false)
                        || ((StrokeSample) CollectionUtils.first(candidatePiece)).time
                                .compareTo(((StrokeSample) CollectionUtils.last(piece)).time) < 0
                        || ((StrokeSample) CollectionUtils.first(candidatePiece)).time
                                .compareTo(((StrokeSample) CollectionUtils.first(nextPiece)).time) > 0);
                List restPiece = (List) candidate;
                StrokeSample lastSample = (StrokeSample) CollectionUtils.last(piece);
                StrokeSample nextStart = (StrokeSample) CollectionUtils.first(nextPiece);
                // Rest time is the clock gap in seconds between this piece's last sample and the
                // next piece's first. Outside 2 to 3600 s no rest entry is made. For example, a
                // 90.5 s gap qualifies.
                double restTime = (nextStart.time.toEpochMilli() - lastSample.time.toEpochMilli()) / 1000.0;
                if (2.0 <= restTime && restTime <= 3600.0) {
                    if (restPiece == null) {
                        restPiece = EmptyList.INSTANCE;
                    }
                    // The rest samples plus the next piece's first sample are searched for the
                    // largest recorded rest distance and rest time. Recorded values replace the
                    // derived ones.
                    ArrayList restWithNext = CollectionUtils.plus(restPiece, nextStart);
                    ArrayList restDistances = new ArrayList<>();
                    int restCount = restWithNext.size();
                    while (restIndex < restCount) {
                        Object restElement = restWithNext.get(restIndex);
                        restIndex++;
                        Double value = ((StrokeSample) restElement).restDistance;
                        if (value != null) {
                            restDistances.add(value);
                        }
                    }
                    Double maxRestDistance = CollectionUtils.maxOrNull(restDistances);
                    ArrayList restTimeSamples = CollectionUtils.plus(restPiece, nextStart);
                    ArrayList restTimes = new ArrayList<>();
                    int timeCount = restTimeSamples.size();
                    int timeIndex = 0;
                    while (timeIndex < timeCount) {
                        Object timeElement = restTimeSamples.get(timeIndex);
                        timeIndex++;
                        Double value = ((StrokeSample) timeElement).restTime;
                        if (value != null) {
                            restTimes.add(value);
                        }
                    }
                    Double maxRestTime = CollectionUtils.maxOrNull(restTimes);
                    // Without a recorded rest distance, the distance change across the gap is used
                    // when it is not negative, otherwise 0. For example, 1500 m at the end and
                    // 1620 m at the next start give 120 m.
                    if (maxRestDistance != null) {
                        restDistance = maxRestDistance;
                    } else {
                        Double nextDistance = nextStart.distanceMeters;
                        double nextValue = nextDistance != null ? nextDistance.doubleValue() : 0.0;
                        Double lastDistance = lastSample.distanceMeters;
                        double covered = nextValue - (lastDistance != null ? lastDistance.doubleValue() : 0.0);
                        if (!(covered < 0.0)) {
                            restDistance = covered;
                        }
                    }
                    if (maxRestTime != null) {
                        restTime = maxRestTime;
                    }
                    StrokeSample restFirst = (StrokeSample) CollectionUtils.firstOrNull(restPiece);
                    String restName;
                    if (restFirst == null || (restName = restFirst.pieceId) == null) {
                        // A rest piece without a piece id gets a name built from "rest-" and
                        // nextPosition, the next work piece's index in the work list.
                        restName = InlineHelpers.withPrefix(nextPosition, "rest-");
                    }
                    // The rest split uses the same 500 m rule and requires more than 1 m of rest
                    // distance.
                    Double restSplit = restDistance > 1.0 ? Double.valueOf(500.0 * restTime / restDistance) : null;
                    summaries.add(new PieceSummary(restName, true, restDistance, restTime, restSplit, null));
                }
            }
            position = nextPosition;
        }
        return summaries;
    }

    /**
     * Builds the profile key for one dex. ':' joins apk and dex names for the legacy and plain
     * versions, and '!' for all others. "classes.dex" maps to the apk name alone. A bare dex name
     * is appended after the separator. A name already containing separators has them rewritten to
     * this version's separator. A bare name ending in ".apk" is returned unchanged. For example,
     * ("base.apk", "classes2.dex") gives "base.apk!classes2.dex", or "base.apk:classes2.dex" for
     * legacy.
     */
    public static String profileKey(String apkName, String dexName, byte[] version) {
        byte[] plainVersion = ProfileFormats.PLAIN_VERSION;
        byte[] legacyVersion = ProfileFormats.LEGACY_VERSION;
        boolean legacy = Arrays.equals(version, legacyVersion);
        String bang = "!";
        String separator;
        if (legacy || Arrays.equals(version, plainVersion)) {
            separator = ":";
        } else {
            separator = "!";
        }
        // With an empty apk name only the separators inside dexName are rewritten. For example,
        // "a:b" becomes "a!b" for the sectioned version.
        if (apkName.length() <= 0) {
            if ("!".equals(separator)) {
                return dexName.replace(":", "!");
            }
            if (":".equals(separator)) {
                return dexName.replace("!", ":");
            }
        } else {
            if (dexName.equals("classes.dex")) {
                return apkName;
            }
            if (!dexName.contains("!") && !dexName.contains(":")) {
                if (!dexName.endsWith(".apk")) {
                    return InlineHelpers.appendTwo(new StringBuilder().append(apkName),
                            Arrays.equals(version, legacyVersion) || Arrays.equals(version, plainVersion) ? ":" : bang,
                            dexName);
                }
            } else {
                if ("!".equals(separator)) {
                    return dexName.replace(":", "!");
                }
                if (":".equals(separator)) {
                    return dexName.replace("!", ":");
                }
            }
        }
        return dexName;
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it. The cast to T is erased at
     * runtime, so no check happens and the original object is thrown. The RuntimeException return
     * type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
