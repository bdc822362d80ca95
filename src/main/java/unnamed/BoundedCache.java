/*
 * Collects unrelated helpers in one class, with classId choosing behaviour where methods switch on
 * it: enum lookups, path and typeface helpers, hit-test and offset-mapping callbacks, diagnostic
 * logging and an HTTPS JSON client. saveSegment turns a Segment into a JSON body, sends it through
 * request and picks an id out of the reply with firstNonBlank. unregister edits the ordered set
 * held in Registry.entries by building a new snapshot and retrying until compareAndSet accepts it.
 * The callbacks that switch on classId treat 18 as silent, and createDefault takes a separate path
 * for 13.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ProtocolException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundedCache implements LazyItemPlacer, Mapper, Resettable, HitTestSource, DiagnosticsCallback {
    // Selects which of the merged behaviours this instance provides.
    public final int classId;

    /**
     * Fixes classId at 16; the opt* calls return defaults for missing keys instead of throwing, so
     * any JSON object is accepted.
     */
    public BoundedCache(JSONObject object) {
        this.classId = 16;
        object.optString("billingPeriod");
        object.optString("priceCurrencyCode");
        object.optString("formattedPrice");
        object.optLong("priceAmountMicros");
        object.optInt("recurrenceMode");
        object.optInt("billingCycleCount");
    }

    /**
     * Caller-chosen classId, e.g. 18 turns both logging callbacks into no-ops and 13 makes
     * createDefault always use sans-serif.
     */
    public BoundedCache(int i) {
        this.classId = i;
    }

    /**
     * Enum valueOf throws IllegalArgumentException for a name that matches no constant.
     */
    public static StatusType statusTypeOf(String s) {
        return StatusType.valueOf(s);
    }

    /**
     * Filter predicate, e.g. a path named Foo.kt passes and Foo.class is rejected.
     */
    public static final boolean isNotClassFile(FilePath path) {
        return !StringMatching.endsWith(path.name(), ".class", true);
    }

    // Removes the item from the shared ordered set and relinks its neighbours.
    public static final void unregister(BoundedCache item) {
        AtomicState state;
        OrderedSet current;
        OrderedSet updated;
        // Each pass reads a snapshot, builds a copy without the item and retries if another writer
        // replaced the snapshot before compareAndSet.
        do {
            state = Registry.entries;
            current = (OrderedSet) state.getValue();
            PersistentMap map = current.hashMap;
            Links links = (Links) map.get(item);
            // Item absent: updated stays identical to current, which ends the loop without a
            // write.
            if (links == null) {
                updated = current;
            } else {
                Object previous = links.previous;
                Object next = links.next;
                TrieNode root = map.root;
                // A null item hashes as 0; the map is rebuilt with size minus one only when the
                // trie actually changed.
                TrieNode newRoot = root.remove(item != null ? item.hashCode() : 0, 0, item);
                if (root != newRoot) {
                    // Removing the last entry leaves no root, so the shared EMPTY map takes its
                    // place.
                    if (newRoot == null) {
                        map = PersistentMap.EMPTY;
                    } else {
                        map = new PersistentMap(newRoot, map.size - 1);
                    }
                }
                // EndOfChain marks a missing neighbour; each real neighbour is relinked past the
                // item, e.g. for A, item, B, A's next becomes B and B's previous becomes A.
                EndOfChain end = EndOfChain.INSTANCE;
                if (previous != end) {
                    Links previousLinks = (Links) map.get(previous);
                    map = map.put(previous, new Links(previousLinks.previous, next));
                }
                if (next != end) {
                    Links nextLinks = (Links) map.get(next);
                    map = map.put(next, new Links(previous, nextLinks.next));
                }
                // If the item was first, its next becomes first; if it was last, its previous
                // becomes last; removing the only element leaves both ends as EndOfChain.
                Object first = previous != end ? current.first : next;
                Object last = next != end ? current.last : previous;
                updated = new OrderedSet(first, last, map);
            }
        } while (current != updated && !state.compareAndSet(current, updated));
    }

    /**
     * Returns null when request yields null; otherwise looks for the id inside a nested segment
     * object when one exists, else in the reply itself.
     */
    public static final String saveSegment(BoundedCache api, Segment segment, String token)
            throws ProtocolException, JSONException {
        JSONObject object = new JSONObject();
        object.put("name", segment.name);
        boolean isPublic = segment.isPublic;
        // Visibility is sent twice, as the string public or private and as the boolean is_public.
        object.put("visibility", isPublic ? "public" : "private");
        object.put("is_public", isPublic);
        object.put("distance_meters", segment.distanceMeters);
        object.put("source_type", segment.sourceType);
        JSONArray points = new JSONArray();
        // Each point must be a ValuePair of Numbers and becomes a two-element array, e.g. (52, 13)
        // gives [52.0,13.0]; the same array is sent as points and polyline.
        for (ValuePair point : (List<ValuePair>) segment.points) {
            double first = ((Number) point.first).doubleValue();
            double second = ((Number) point.second).doubleValue();
            points.put(new JSONArray().put(first).put(second));
        }
        object.put("points", points);
        object.put("polyline", points);
        JSONObject response = api.request("POST", "save", object, token);
        if (response == null) {
            return null;
        }
        JSONObject segmentObject = response.optJSONObject("segment");
        return firstNonBlank(segmentObject != null ? segmentObject : response, "portal_segment_id", "segment_id", "id");
    }

    /**
     * Style 0, normal weight and no family return Typeface.DEFAULT directly; otherwise the family
     * (or the default) is combined with the exact numeric weight, italic only when style is 1.
     */
    public static Typeface createAndroidTypeface(String familyName, FontWeight weight, int style) {
        if (style == 0 && Equality.areEqual(weight, FontWeight.NORMAL) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        return Typeface.create(familyName == null ? Typeface.DEFAULT : Typeface.create(familyName, 0), weight.weight, style == 1);
    }

    /**
     * Same shortcut for the plain case; otherwise weight and style become a Typeface style
     * constant, applied to the named family or, with no name, to the default family.
     */
    public static Typeface createTypeface(String familyName, FontWeight weight, int style) {
        if (style == 0 && Equality.areEqual(weight, FontWeight.NORMAL) && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        int typefaceStyle = TypefaceStyles.styleOf(weight, style);
        if (familyName != null && familyName.length() != 0) {
            return Typeface.create(familyName, typefaceStyle);
        }
        return Typeface.defaultFromStyle(typefaceStyle);
    }

    /**
     * Keys are tried in argument order; returns null when none has a non-blank value or no keys
     * are given.
     */
    public static String firstNonBlank(JSONObject object, String... keys) {
        for (String key : keys) {
            // A missing key or a JSON null is skipped like an empty value.
            if (object.isNull(key)) {
                continue;
            }
            // optString turns non-string values into text, so a numeric id 42 comes back as "42".
            String value = object.optString(key);
            if (!StringChecks.isBlank(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * The string is written as UTF-8 into a buffer that PathParser reads; normalize is passed
     * through unchanged.
     */
    public static FilePath toPath(String s, boolean normalize) {
        TextBuffer buffer = new TextBuffer();
        buffer.writeUtf8(s);
        return PathParser.parse(buffer, normalize);
    }

    /**
     * File overload that never asks for normalisation.
     */
    public static FilePath toPath(File file) {
        return toPath(file.toString(), false);
    }

    private final void noOp() {}

    private final void noOp(int i, Object o) {}

    public static ActionType actionTypeOf(String s) {
        return ActionType.valueOf(s);
    }

    /**
     * RIDE and WALK map to CYCLING and WALKING; any other name goes through valueOf and throws for
     * unknown names.
     */
    public static ActivityType activityTypeOf(String s) {
        if (s.equals("RIDE")) {
            return ActivityType.CYCLING;
        }
        if (s.equals("WALK")) {
            return ActivityType.WALKING;
        }
        return ActivityType.valueOf(s);
    }

    @Override
    public boolean interceptOutOfBoundsChildEvents(FocusModifier node) {
        return false;
    }

    @Override
    public int entityType() {
        return 8;
    }

    @Override
    public boolean isHitTestable(FocusModifier node) {
        // Hit-testable only when the semantics found for the node's layout node pass
        // SemanticsChecks.check.
        return SemanticsChecks.check(ComposeSupport.semanticsOf(FocusUtils2.requireLayoutNode(node), false));
    }

    @Override
    public void childHitTest(LayoutTreeNode layoutNode, long pointerPosition, HitResults hitResults, int pointerType, boolean isInLayer) {
        NodeList nodes = layoutNode.nodes;
        Coordinator inner = nodes.innerCoordinator;
        // The pointer position is converted from the parent's space into the inner coordinator's
        // space before the semantics hit test runs.
        long position = inner.fromParentPosition(pointerPosition);
        nodes.innerCoordinator.hitTest(Coordinator.SEMANTICS_SOURCE, position, hitResults, 1, isInLayer);
    }

    @Override
    public boolean consumesHitTest(HitResults hitResults, LayoutTreeNode layoutNode) {
        return false;
    }

    @Override
    public boolean shouldHitTestChildren(LayoutTreeNode dVar) {
        SemanticsConfig x = dVar.getCollapsedSemantics();
        // Children are searched unless collapsed semantics exist and clear descendant semantics;
        // null semantics counts as searchable.
        return !(x != null && x.isClearingSemantics);
    }

    @Override
    public void onDiagnosticReceived() {
        // Every classId except 18 logs the compressed-profile diagnostic at debug level.
        switch (this.classId) {
            case 18:
                break;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    @Override
    public void onResultReceived(int i, Object obj) {
        String str;
        // classId 18 ignores every result.
        switch (this.classId) {
            case 18:
                return;
            default:
                // Codes 6, 7 and 8 are logged as errors with obj cast to Throwable, so obj must
                // then be a Throwable or null; other codes log at debug level, and unnamed codes
                // log an empty message.
                if (i == 6 || i == 7 || i == 8) {
                    switch (i) {
                        case 1:
                            str = "RESULT_INSTALL_SUCCESS";
                            break;
                        case 2:
                            str = "RESULT_ALREADY_INSTALLED";
                            break;
                        case 3:
                            str = "RESULT_UNSUPPORTED_ART_VERSION";
                            break;
                        case 4:
                            str = "RESULT_NOT_WRITABLE";
                            break;
                        case 5:
                            str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                            break;
                        case 6:
                            str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                            break;
                        case 7:
                            str = "RESULT_IO_EXCEPTION";
                            break;
                        case 8:
                            str = "RESULT_PARSE_EXCEPTION";
                            break;
                        case 10:
                            str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                            break;
                        case 11:
                            str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                            break;
                        default:
                            str = "";
                            break;
                    }
                    Log.e("ProfileInstaller", str, (Throwable) obj);
                    return;
                }
                switch (i) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        str = "";
                        break;
                }
                Log.d("ProfileInstaller", str);
                return;
        }
    }

    @Override
    public int originalToTransformed(int i) {
        // Identity offset mapping in both directions, so offsets pass through unchanged.
        return i;
    }

    @Override
    public int transformedToOriginal(int i) {
        return i;
    }

    public Typeface createDefault(GenericFontFamily family, FontWeight weight, int style) {
        switch (this.classId) {
            case 13:
                return createAndroidTypeface("sans-serif", weight, style);
            default:
                // Weight is bucketed by hundreds, e.g. 300 gives 3, sans-serif-light; 950 gives 9,
                // sans-serif-black; 1100 and above fall back to sans-serif.
                int weightClass = weight.weight / 100;
                String familyName;
                if (weightClass >= 0 && weightClass < 2) {
                    familyName = "sans-serif-thin";
                } else if (2 <= weightClass && weightClass < 4) {
                    familyName = "sans-serif-light";
                } else if (weightClass == 4) {
                    familyName = "sans-serif";
                } else if (weightClass == 5) {
                    familyName = "sans-serif-medium";
                } else if (6 <= weightClass && weightClass < 8) {
                    familyName = "sans-serif";
                } else if (8 <= weightClass && weightClass < 11) {
                    familyName = "sans-serif-black";
                } else {
                    familyName = "sans-serif";
                }
                Typeface typeface = null;
                if (familyName.length() != 0) {
                    Typeface candidate = createTypeface(familyName, weight, style);
                    // The candidate is kept only if it differs from both the default typeface in
                    // the same style and the family-less result; otherwise plain sans-serif is
                    // returned.
                    if (!Equality.areEqual(candidate, Typeface.create(Typeface.DEFAULT, TypefaceStyles.styleOf(weight, style)))
                            && !Equality.areEqual(candidate, createTypeface(null, weight, style))) {
                        typeface = candidate;
                    }
                }
                return typeface == null ? createTypeface("sans-serif", weight, style) : typeface;
        }
    }

    public void setDisplayBounds(View view, Rect rect) {
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        // Uses the whole display from the origin regardless of where the view sits, e.g. 1080 by
        // 2400 gives (0, 0, 1080, 2400).
        rect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    public JSONObject request(String method, String action, JSONObject body, String token) throws ProtocolException {
        // Action goes into the query string; connect and read time out after 10 and 20 seconds.
        HttpsURLConnection connection = Connections.openHttps("https://portal.example/api/segments.php?action=".concat(action));
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        connection.setDoInput(true);
        // Only POST enables output and declares a JSON body.
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
        }
        // token must be non-null: concat throws NullPointerException here, outside the try, so the
        // caller sees it.
        connection.setRequestProperty("Authorization", "Bearer ".concat(token));
        connection.setRequestProperty("Accept", "application/json");
        JSONObject result;
        // Any failure while sending or reading the response yields null.
        try {
            if (body != null) {
                try (OutputStream outputStream = connection.getOutputStream();
                        OutputStreamWriter writer = new OutputStreamWriter(outputStream, TextCharsets.UTF_8)) {
                    writer.write(body.toString());
                }
            }
            int responseCode = connection.getResponseCode();
            InputStream inputStream;
            // 2xx responses read the normal stream and others the error stream, which may be null.
            if (200 <= responseCode && responseCode < 300) {
                inputStream = connection.getInputStream();
            } else {
                inputStream = connection.getErrorStream();
            }
            String text = null;
            if (inputStream != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, TextCharsets.UTF_8), 8192)) {
                    text = ReaderUtils.readText(reader);
                }
            }
            // A missing body parses as empty text, which JSONObject rejects, so the catch turns it
            // into null.
            JSONObject response = new JSONObject(text == null ? "" : text);
            // Success needs a 2xx code and a success flag that is true or absent, e.g. 200 with
            // {"success":false} gives null, as does any non-2xx reply.
            if (200 <= responseCode && responseCode < 300 && response.optBoolean("success", true)) {
                result = response;
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = null;
        }
        // Runs after both a normal result and a caught failure.
        connection.disconnect();
        return result;
    }

    public void onMoved(ListItem item, int from, int to) {}
}
