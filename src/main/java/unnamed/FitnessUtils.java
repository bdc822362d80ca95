/*
 * Gathers static helpers that read length-prefixed fields from an Android Parcel, format workout
 * figures for display, derive heart-rate zones and step counts, read bounded system properties,
 * walk a tree of e02 nodes, copy a descriptor's content to a temporary file and escape bytes as
 * text. The Parcel readers share readSize and the size checks, and each one leaves the read
 * position at the end of its field. validateObjectHeader returns the end offset that ensureAtEnd
 * checks once all fields are read. Summary text flows from a WorkoutSummary through averageLabel,
 * averageValue and the pace, speed and split formatters, chosen by the activity ordinal. The only
 * shared mutable state is the cached share icon.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class FitnessUtils {
    /**
     * Cache filled by getShareIcon on its first call; while it is null, the next call builds the
     * icon again.
     */
    public static d81 shareIcon;

    /**
     * Returns null for a zero-size field without reading anything; otherwise it reads the binder
     * and then jumps to the field's end.
     */
    public static IBinder readIBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // The start is taken after readSize because the extended size form consumes an int itself,
        // and the jump must count from the payload start.
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(dataPosition + size);
        return binder;
    }

    /**
     * Reads a field whose declared size must be exactly 4 bytes; any other size makes
     * checkFieldSize throw g20 before anything is read.
     */
    public static int readInt(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * Same as readInt, but the declared size must be 8 bytes.
     */
    public static long readLong(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * Splits a field header: the low 16 bits are left to the caller and the high 16 bits give the
     * payload size, so header 0x00080002 yields size 8. When the high half is 0xffff, the real
     * size is read as the next int, which moves the parcel position forward by 4.
     */
    public static int readSize(Parcel parcel, int header) {
        // The size sits in the upper 16 bits unless they are all set; then it follows as an int
        if ((header & ~0xffff) != -65536) {
            // The char cast keeps the shifted value unsigned, so large sizes come back positive
            // rather than sign-extended.
            return (char) (header >> 16);
        }
        return parcel.readInt();
    }

    /**
     * Maps a 0 to 100 value onto a two-part curve. The first part computes clamped*2.2+20, so 1
     * gives 22.2 and 25 gives 75.0. The second computes (clamped-25)/3+75, so 28 gives 76.0 and
     * 100 gives 100.0. The two pieces meet at 75, and the result passes through iy1.M and then
     * ub4.n with bounds 0 and 100.
     */
    public static final int scalePercent(int value) {
        int clamped = ub4.n(value, 0, 100);
        // A non-positive value returns 0 directly instead of the curve's starting value of 20, so
        // 0 stays 0.
        if (clamped <= 0) {
            return 0;
        }
        return ub4.n(clamped <= 25 ? iy1.M(clamped * 2.2 + 20.0) : iy1.M((clamped - 25) / 3.0 + 75.0), 0, 100);
    }

    /**
     * Chooses by SDK level: level 35 and above uses w1.f, levels 30 to 34 use w1.e, and older
     * levels edit the decor view's system UI visibility flags directly.
     */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 35) {
            w1.f(window, decorFitsSystemWindows);
            return;
        }
        if (sdkInt >= 30) {
            w1.e(window, decorFitsSystemWindows);
            return;
        }
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // When the decor should fit, all three bits of 0x700 are cleared; otherwise they are set.
        // Every other visibility bit is kept as it was.
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? systemUiVisibility & ~0x700 : systemUiVisibility | 0x700);
    }

    /**
     * Moves past a field of any size without interpreting it, so a reader can ignore field ids it
     * does not handle; in the extended size form the size int is consumed here too.
     */
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Reads a long system property and returns defaultValue when the property is missing or the
     * lookup throws SecurityException. A present value that ih3.G turns into null throws
     * IllegalStateException naming the property, and so does a value outside minValue..maxValue
     * inclusive. The default itself is returned as given and is never checked against the range.
     */
    public static final long systemProp(String name, long defaultValue, long minValue, long maxValue) {
        int ignored = xk3.a;
        String value = null;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {}
        if (value == null) {
            return defaultValue;
        }
        Long parsed = ih3.G(value);
        if (parsed == null) {
            String message = ("System property '" + name + "' has unrecognized value '" + value + "'").toString();
            throw new IllegalStateException(message);
        }
        long longValue = parsed;
        if (minValue <= longValue && longValue <= maxValue) {
            return longValue;
        }
        StringBuilder builder = new StringBuilder("System property '");
        builder.append(name);
        builder.append("' should be in range ");
        builder.append(minValue);
        qt3.l(builder, "..", maxValue, ", but is '");
        String message = builder.append(longValue).append('\'').toString().toString();
        throw new IllegalStateException(message);
    }

    /**
     * Narrows systemProp to an int range that starts at 1. The top is 2097150, or
     * Integer.MAX_VALUE when bit 8 of defaultsMask is set, so the cast back to int cannot
     * overflow. A zero or negative property value therefore throws, while the default is returned
     * unchecked.
     */
    public static int intSystemProp(int defaultValue, int defaultsMask, String name) {
        return (int) systemProp(name, defaultValue, 1L, (defaultsMask & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    /**
     * Picks the label from the threat level's ordinal: 0 gives "Clear", 1 "Approaching" and 2
     * "Fast". Any other ordinal calls hp0.o() and returns null if that call returns.
     */
    public static final String radarThreatLabel(RadarStatus status) {
        int ordinal = status.threatLevel.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return "Fast";
                }
                hp0.o();
                return null;
            }
            return "Approaching";
        }
        return "Clear";
    }

    /**
     * Visits the ancestors of an attached node and runs block on each xt3 whose r() equals key; a
     * false from block stops the whole walk. Within one wi1 it follows the j links starting from
     * node.f.j, looking only at nodes whose h has bit 0x40000. It then moves to layoutNode.v() and
     * starts over from that layout's K.e. A node whose f.s is false is first reported through
     * xa1.b.
     */
    public static final void traverseAncestorsWithKey(ch0 node, Object key, py0 block) {
        if (!((e02) node).f.s) {
            xa1.b("visitAncestors called on an unattached node");
        }
        e02 current = ((e02) node).f.j;
        wi1 layoutNode = lf0.X(node);
        while (layoutNode != null) {
            // The mask in K.f.i lets a whole layout's chain be passed over when it does not carry
            // bit 0x40000.
            if ((layoutNode.K.f.i & 0x40000) != 0) {
                for (; current != null; current = current.j) {
                    if ((current.h & 0x40000) != 0) {
                        e02 candidate = current;
                        c32 stack = null;
                        while (candidate != null) {
                            boolean isTraversable = candidate instanceof xt3;
                            boolean keepGoing = true;
                            // An xt3 candidate is never opened further; only a dh0 that is not an
                            // xt3 has its u children examined here.
                            if (isTraversable) {
                                xt3 traversable = (xt3) candidate;
                                if (key.equals(traversable.r())) {
                                    keepGoing = (Boolean) block.i(traversable);
                                }
                                if (!keepGoing) {
                                    return;
                                }
                            } else if ((candidate.h & 0x40000) != 0 && candidate instanceof dh0) {
                                // The u chain is scanned through k links for children that have
                                // bit 0x40000. With exactly one such child, that child becomes the
                                // next candidate directly. With two or more, the first is moved
                                // from candidate onto the stack and each later one is pushed as
                                // well, so no stack is allocated in the single-child case.
                                e02 child = ((dh0) candidate).u;
                                int count = 0;
                                for (; child != null; child = child.k) {
                                    if ((child.h & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new c32(new e02[16]);
                                            }
                                            if (candidate != null) {
                                                stack.c(candidate);
                                                candidate = null;
                                            }
                                            stack.c(child);
                                        }
                                    }
                                }
                                // The single-child case loops back to test the new candidate. In
                                // every other case, including a dh0 with no marked child, the next
                                // candidate comes from lf0.n(stack).
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = lf0.n(stack);
                        }
                    }
                }
            }
            // After this layout's chain is exhausted, the walk continues in the layout from
            // layoutNode.v(), starting at its K.e.
            layoutNode = layoutNode.v();
            if (layoutNode != null) {
                l52 nodes = layoutNode.K;
                if (nodes != null) {
                    current = nodes.e;
                    continue;
                }
            }
            // With no next layout, or a next layout without K, current is cleared.
            current = null;
        }
    }

    /**
     * Follows the same ancestor walk as traverseAncestorsWithKey, but a node qualifies only when
     * da2.l returns true for node.r() and the candidate's r(), and the candidate's runtime class
     * is exactly node's class, so a subclass instance never qualifies.
     */
    public static final void traverseAncestors(xt3 node, py0 block) {
        e02 self = (e02) node;
        if (!self.f.s) {
            xa1.b("visitAncestors called on an unattached node");
        }
        e02 current = self.f.j;
        wi1 layoutNode = lf0.X(node);
        while (layoutNode != null) {
            if ((layoutNode.K.f.i & 0x40000) != 0) {
                for (; current != null; current = current.j) {
                    if ((current.h & 0x40000) != 0) {
                        e02 candidate = current;
                        c32 stack = null;
                        while (candidate != null) {
                            boolean isTraversable = candidate instanceof xt3;
                            boolean keepGoing = true;
                            if (isTraversable) {
                                xt3 traversable = (xt3) candidate;
                                if (da2.l(node.r(), traversable.r()) && node.getClass() == traversable.getClass()) {
                                    keepGoing = (Boolean) block.i(traversable);
                                }
                                if (!keepGoing) {
                                    return;
                                }
                            } else if ((candidate.h & 0x40000) != 0 && candidate instanceof dh0) {
                                e02 child = ((dh0) candidate).u;
                                int count = 0;
                                for (; child != null; child = child.k) {
                                    if ((child.h & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new c32(new e02[16]);
                                            }
                                            if (candidate != null) {
                                                stack.c(candidate);
                                                candidate = null;
                                            }
                                            stack.c(child);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = lf0.n(stack);
                        }
                    }
                }
            }
            layoutNode = layoutNode.v();
            if (layoutNode != null) {
                l52 nodes = layoutNode.K;
                if (nodes != null) {
                    current = nodes.e;
                    continue;
                }
            }
            current = null;
        }
    }

    /**
     * Visits the subtree below an attached node and runs block on each xt3 whose r() equals key.
     * Block's wt3 result steers the walk, and every other node counts as ContinueTraversal. Branch
     * heads are kept in branches and taken from its end, so the branch added last is handled
     * first. Each branch is walked along its k links while nodes have s set. Once a branch is
     * finished, it is passed to lf0.e together with branches.
     */
    public static final void traverseDescendantsWithKey(e02 node, String key, py0 block) {
        if (!node.f.s) {
            xa1.b("visitSubtreeIf called on an unattached node");
        }
        c32 branches = new c32(new e02[16]);
        e02 self = node.f;
        e02 firstChild = self.k;
        // When node.f has no k child, lf0.e is called with node.f itself; otherwise that first k
        // child seeds the walk.
        if (firstChild == null) {
            lf0.e(branches, self);
        } else {
            branches.c(firstChild);
        }
        nextBranch: while (true) {
            int size = branches.h;
            if (size == 0) {
                return;
            }
            size--;
            // Removing the entry at index size-1 makes branches behave as a stack.
            e02 branch = (e02) branches.m(size);
            // A branch whose i lacks bit 0x40000 is not walked, but lf0.e is still called for it
            // below.
            if ((branch.i & 0x40000) != 0) {
                for (e02 current = branch; current != null && current.s; current = current.k) {
                    if ((current.h & 0x40000) != 0) {
                        e02 candidate = current;
                        c32 stack = null;
                        while (candidate != null) {
                            if (candidate instanceof xt3) {
                                xt3 traversable = (xt3) candidate;
                                wt3 action;
                                if (key.equals(traversable.r())) {
                                    action = (wt3) block.i(traversable);
                                } else {
                                    action = wt3.ContinueTraversal;
                                }
                                // CancelTraversal returns at once, leaving any remaining entries
                                // in branches unvisited.
                                if (action == wt3.CancelTraversal) {
                                    return;
                                }
                                // SkipSubtreeAndContinueTraversal drops the rest of this branch,
                                // including its remaining k siblings and any pending dh0 children
                                // on the stack. It also skips the lf0.e call for the branch, then
                                // goes on with the next entry of branches.
                                if (action == wt3.SkipSubtreeAndContinueTraversal) {
                                    continue nextBranch;
                                }
                            } else if ((candidate.h & 0x40000) != 0 && candidate instanceof dh0) {
                                // Uses the same dh0 expansion as the ancestor walks: a single
                                // marked child is taken directly, while two or more go onto a
                                // stack created only when needed.
                                e02 child = ((dh0) candidate).u;
                                int count = 0;
                                for (; child != null; child = child.k) {
                                    if ((child.h & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new c32(new e02[16]);
                                            }
                                            if (candidate != null) {
                                                stack.c(candidate);
                                                candidate = null;
                                            }
                                            stack.c(child);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = lf0.n(stack);
                        }
                    }
                }
            }
            lf0.e(branches, branch);
        }
    }

    /**
     * Walks the subtree exactly as traverseDescendantsWithKey does, but a node qualifies only when
     * da2.l accepts node.r() and the candidate's r(), and the two runtime classes are identical.
     */
    public static final void traverseDescendants(xt3 node, py0 block) {
        e02 self = (e02) node;
        if (!self.f.s) {
            xa1.b("visitSubtreeIf called on an unattached node");
        }
        c32 branches = new c32(new e02[16]);
        e02 root = self.f;
        e02 firstChild = root.k;
        if (firstChild == null) {
            lf0.e(branches, root);
        } else {
            branches.c(firstChild);
        }
        nextBranch: while (true) {
            int size = branches.h;
            if (size == 0) {
                return;
            }
            size--;
            e02 branch = (e02) branches.m(size);
            if ((branch.i & 0x40000) != 0) {
                for (e02 current = branch; current != null && current.s; current = current.k) {
                    if ((current.h & 0x40000) != 0) {
                        e02 candidate = current;
                        c32 stack = null;
                        while (candidate != null) {
                            if (candidate instanceof xt3) {
                                xt3 traversable = (xt3) candidate;
                                wt3 action;
                                if (da2.l(node.r(), traversable.r()) && node.getClass() == traversable.getClass()) {
                                    action = (wt3) block.i(traversable);
                                } else {
                                    action = wt3.ContinueTraversal;
                                }
                                if (action == wt3.CancelTraversal) {
                                    return;
                                }
                                if (action == wt3.SkipSubtreeAndContinueTraversal) {
                                    continue nextBranch;
                                }
                            } else if ((candidate.h & 0x40000) != 0 && candidate instanceof dh0) {
                                e02 child = ((dh0) candidate).u;
                                int count = 0;
                                for (; child != null; child = child.k) {
                                    if ((child.h & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new c32(new e02[16]);
                                            }
                                            if (candidate != null) {
                                                stack.c(candidate);
                                                candidate = null;
                                            }
                                            stack.c(child);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = lf0.n(stack);
                        }
                    }
                }
            }
            lf0.e(branches, branch);
        }
    }

    /**
     * Reads an object header and returns the offset where the object's data ends, which the caller
     * later passes to ensureAtEnd. The low 16 bits must equal 0x4f45 and the end must lie within
     * dataSize; either failure throws g20 carrying the parcel.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        // The start is taken after readSize because the extended size form consumes an extra int.
        int start = parcel.dataPosition();
        if ((char) header != '\u4f45') {
            String message = "Expected object header. Got 0x".concat(String.valueOf(Integer.toHexString(header)));
            throw new g20(message, parcel);
        }
        int end = size + start;
        // The end < start test catches a negative size from the extended form and int overflow of
        // size + start. An end beyond dataSize catches a size that runs past the parcel.
        if (end < start || end > parcel.dataSize()) {
            // 32 is the length of the fixed text: 27 characters before start and 5 for " end=".
            int capacity = String.valueOf(start).length() + 32 + String.valueOf(end).length();
            String message = new StringBuilder(capacity).append("Size read is invalid start=").append(start).append(" end=")
                    .append(end).toString();
            throw new g20(message, parcel);
        }
        return end;
    }

    /**
     * Returns 0 for any activity other than WALKING. A recorded step count is used only when it is
     * positive; a null, zero or negative count falls back to estimateSteps with the summary's
     * distance and the given height.
     */
    public static final int stepCount(WorkoutSummary summary, Integer heightCm) {
        if (summary.activityType != ActivityType.WALKING) {
            return 0;
        }
        Integer steps = summary.steps;
        if (steps != null) {
            if (steps.intValue() <= 0) {
                steps = null;
            }
            if (steps != null) {
                return steps;
            }
        }
        return estimateSteps(summary.distanceMeters, heightCm);
    }

    /**
     * Divides the distance by an estimated stride; a zero or negative distance gives 0.
     */
    public static final int estimateSteps(double distanceMeters, Integer heightCm) {
        if (distanceMeters <= 0.0) {
            return 0;
        }
        // Stride length in meters, derived from body height when known
        double strideMeters;
        if (heightCm != null) {
            if (heightCm.intValue() <= 0) {
                heightCm = null;
            }
            // With a positive height, the stride is 0.415 of the height in meters, passed through
            // ub4.l with 0.45 and 0.95; 175 cm gives 0.72625 before that call. A missing, zero or
            // negative height uses 0.72.
            if (heightCm != null) {
                strideMeters = ub4.l(heightCm.intValue() / 100.0 * 0.415, 0.45, 0.95);
            } else {
                strideMeters = 0.72;
            }
        } else {
            strideMeters = 0.72;
        }
        // For 1000 m at the 0.72 m stride, the quotient is about 1388.9, which iy1.M turns into
        // the step count; a negative result is reported as 0.
        int steps = iy1.M(distanceMeters / strideMeters);
        if (steps < 0) {
            return 0;
        }
        return steps;
    }

    /**
     * Maps activity ordinals 0 to 5 to fixed focus strings. Any other ordinal calls hp0.o() and
     * returns null if that call returns.
     */
    public static final String focusLabel(ActivityType type) {
        int ordinal = type.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal == 5) {
                                return "Gym focus: Z2-Z3";
                            }
                            hp0.o();
                            return null;
                        }
                        return "XCSki focus: Z3-Z4";
                    }
                    return "Row focus: Z4-Z5";
                }
                return "Bike focus: Z2-Z3";
            }
            return "Walk focus: Z1-Z2";
        }
        return "Run focus: Z3-Z4";
    }

    /**
     * Returns a capacity of at least minCapacity, first trying growth by half plus one: old 10
     * with min 12 gives 16. When that is still too small, the result is twice the highest power of
     * two at or below minCapacity-1; old 10 with min 40 gives highestOneBit(39)=32, doubled to 64.
     * A minCapacity within oldCapacity returns oldCapacity unchanged.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity >= 0) {
            if (minCapacity <= oldCapacity) {
                return oldCapacity;
            }
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                int highestOneBit = Integer.highestOneBit(minCapacity - 1);
                newCapacity = highestOneBit + highestOneBit;
            }
            // Int overflow of the growth shows up as a negative value and is replaced by
            // Integer.MAX_VALUE.
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
        // A negative minCapacity is passed to x5.m with this message, and 0 is returned only if
        // that call returns.
        x5.m("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }

    /**
     * Copies the descriptor's content into a new temporary file in directory, creating the
     * directory chain first, and returns that file. The copy uses a 10240-byte buffer until read
     * returns a negative count. An IOException from opening the output or from copying is wrapped
     * in RuntimeException. On that or any other Throwable, both streams are closed and the partial
     * file is deleted before the throwable leaves.
     */
    public static File copyToTempFile(ParcelFileDescriptor descriptor, File directory) throws IOException {
        try {
            // With the auto-close stream, closing input also closes the descriptor.
            InputStream input = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
            try {
                // The result of mkdirs is ignored; a directory that still does not exist surfaces
                // as an IOException from createTempFile.
                directory.mkdirs();
                File tempFile = File.createTempFile("asset", ".tmp", directory);
                FileOutputStream output = null;
                IOException failure;
                Throwable thrown;
                copyFailed: {
                    openFailed: {
                        try {
                            try {
                                output = new FileOutputStream(tempFile);
                            } catch (IOException e) {
                                failure = e;
                                break openFailed;
                            }
                            try {
                                byte[] buffer = new byte[10240];
                                while (true) {
                                    int read = input.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                }
                            } catch (IOException e) {
                                failure = e;
                                break copyFailed;
                            }
                        } catch (Throwable e) {
                            thrown = e;
                            closeQuietly(input);
                            closeQuietly(output);
                            tempFile.delete();
                            throw thrown;
                        }
                        closeQuietly(input);
                        closeQuietly(output);
                        return tempFile;
                    }
                }
                // Both the open failure and the copy failure arrive here. The wrapping
                // RuntimeException is caught at once, so it goes through the same close-and-delete
                // steps as any other throwable.
                try {
                    throw new RuntimeException(failure);
                } catch (Throwable e) {
                    thrown = e;
                }
                closeQuietly(input);
                closeQuietly(output);
                tempFile.delete();
                throw thrown;
            } finally {
                closeQuietly(input);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Reads the field size from header and throws g20 unless it equals expectedSize; the message
     * shows the size in both decimal and hex.
     */
    public static void checkFieldSize(Parcel parcel, int header, int expectedSize) {
        int size = readSize(parcel, header);
        if (size == expectedSize) {
            return;
        }
        String hexSize = Integer.toHexString(size);
        int expectedLength = String.valueOf(expectedSize).length();
        int sizeLength = String.valueOf(size).length();
        // The capacity adds the fixed text lengths to the digits: 19 for "Expected size " and "
        // got ", 4 for " (0x" and 1 for ")". Expected 4 but got 8 gives 1+19+1+4+1+1 = 27, exactly
        // the length of the message.
        int capacity = String.valueOf(hexSize).length() + (expectedLength + 19 + sizeLength + 4) + 1;
        StringBuilder builder = new StringBuilder(capacity);
        ll2.v(builder, "Expected size ", expectedSize, " got ", size);
        String message = gc1.p(builder, " (0x", hexSize, ")");
        throw new g20(message, parcel);
    }

    /**
     * Performs the same check as checkFieldSize on a size that has already been read, so
     * readFloatObject can test it after its zero check without consuming the header again.
     */
    public static void checkSize(Parcel parcel, int size, int expectedSize) {
        if (size == expectedSize) {
            return;
        }
        String hexSize = Integer.toHexString(size);
        int expectedLength = String.valueOf(expectedSize).length();
        int sizeLength = String.valueOf(size).length();
        int capacity = String.valueOf(hexSize).length() + (expectedLength + 19 + sizeLength + 4) + 1;
        StringBuilder builder = new StringBuilder(capacity);
        ll2.v(builder, "Expected size ", expectedSize, " got ", size);
        String message = gc1.p(builder, " (0x", hexSize, ")");
        throw new g20(message, parcel);
    }

    /**
     * Does nothing for null and discards any IOException from close; unchecked exceptions from
     * close still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {}
    }

    // Area of the triangle given as x1, y1, x2, y2, x3, y3 (shoelace formula)
    public static float triangleArea(float[] coords) {
        // Fewer than six values gives 0, and values past the sixth are ignored.
        if (coords.length < 6) {
            return 0.0F;
        }
        float x1 = coords[0];
        float y1 = coords[1];
        float x2 = coords[2];
        float y2 = coords[3];
        float x3 = coords[4];
        float y3 = coords[5];
        // For (0,0), (4,0), (0,3), the only nonzero product is 4*3 = 12, so the area is 6. Listing
        // the same points clockwise makes the sum -12, hence the sign flip below.
        float area = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5F;
        if (area < 0.0F) {
            return -area;
        }
        return area;
    }

    /**
     * Chooses the label from the activity ordinal: 0, 1 and 4 give "Avg pace", 2 and 5 "Avg
     * speed", and 3 "Avg split". These match the formatter averageValue picks for the same
     * ordinal. Any other ordinal calls hp0.o() and returns null if that call returns.
     */
    public static final String averageLabel(WorkoutSummary summary) {
        int ordinal = summary.activityType.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal == 5) {
                            return "Avg speed";
                        }
                        hp0.o();
                        return null;
                    }
                    return "Avg pace";
                }
                return "Avg split";
            }
            return "Avg speed";
        }
        return "Avg pace";
    }

    /**
     * Derives the mean speed in meters per second and formats it by activity ordinal. For 10000 m
     * over 3000000 ms, the speed is 10000 / 3000 ≈ 3.33 m/s, from which formatPace computes about
     * 300 seconds per km.
     */
    public static final String averageValue(WorkoutSummary summary) {
        long durationMs = summary.durationMs;
        Double metersPerSecond;
        // A zero or negative duration leaves the speed null, which each formatter shows as "--",
        // so no division by zero happens.
        if (durationMs > 0L) {
            metersPerSecond = summary.distanceMeters / (durationMs / 1000.0);
        } else {
            metersPerSecond = null;
        }
        int ordinal = summary.activityType.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal != 4) {
                            if (ordinal == 5) {
                                return formatSpeed(metersPerSecond);
                            }
                            hp0.o();
                            return null;
                        }
                        return formatPace(metersPerSecond);
                    }
                    return formatSplit(metersPerSecond);
                }
                return formatSpeed(metersPerSecond);
            }
            return formatPace(metersPerSecond);
        }
        return formatPace(metersPerSecond);
    }

    /**
     * Distance 40 with closing speed 12 gives "40 m / +12 km/h". Without a closing speed, only the
     * distance goes to gc1.j with " m". Without a distance, the result is "--" even if a closing
     * speed is present.
     */
    public static final String radarDetail(RadarStatus status) {
        Integer distance = status.distanceMeters;
        if (distance != null) {
            int meters = distance;
            Integer closingSpeed = status.closingSpeedKmh;
            if (closingSpeed != null) {
                return meters + " m / +" + closingSpeed + " km/h";
            }
            return gc1.j(meters, " m");
        }
        return "--";
    }

    /**
     * A zero size means the field is absent, and null is returned without reading. Otherwise the
     * bundle is read and the position is set to start plus size, so the next field is found even
     * if readBundle consumed a different amount.
     */
    public static Bundle createBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(dataPosition + size);
        return bundle;
    }

    /**
     * Uses the same absent-or-read pattern as createBundle, with createByteArray as the payload
     * reader.
     */
    public static byte[] createByteArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] bytes = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + size);
        return bytes;
    }

    /**
     * The creator reads the payload; afterwards the position is forced to the field's end,
     * whatever the creator consumed.
     */
    public static Parcelable createParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + size);
        return parcelable;
    }

    /**
     * A zero-size field gives null; otherwise readString reads the value and the position moves to
     * the field's end.
     */
    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(dataPosition + size);
        return value;
    }

    /**
     * Uses the same absent-or-read pattern, with createStringArrayList reading the payload.
     */
    public static ArrayList createStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> list = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + size);
        return list;
    }

    /**
     * The creator builds each element; a zero-size field gives null instead of an empty array.
     */
    public static Object[] createTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] items = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + size);
        return items;
    }

    /**
     * Works like createTypedArray but returns an ArrayList; a zero-size field still gives null,
     * not an empty list.
     */
    public static ArrayList createTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList list = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(dataPosition + size);
        return list;
    }

    /**
     * Throws g20 unless the position sits exactly at end, as returned by validateObjectHeader, so
     * a read that stopped short or ran past the object is caught.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            // 26 is the length of the fixed message text.
            int capacity = String.valueOf(end).length() + 26;
            String message = new StringBuilder(capacity).append("Overread allowed size end=").append(end).toString();
            throw new g20(message, parcel);
        }
    }

    /**
     * Escapes each byte of an rt: the double quote, apostrophe and backslash get a leading
     * backslash, and bytes 7 to 13 get letter escapes. Bytes 32 to 126 stay as plain characters,
     * and any other byte becomes a three-digit octal escape.
     */
    public static String escapeBytes(rt bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());
        for (int index = 0; index < bytes.size(); index++) {
            byte value = bytes.c(index);
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                {
                                    builder.append("\\a");
                                    break;
                                }
                            case 8:
                                {
                                    builder.append("\\b");
                                    break;
                                }
                            case 9:
                                {
                                    builder.append("\\t");
                                    break;
                                }
                            case 10:
                                {
                                    builder.append("\\n");
                                    break;
                                }
                            case 11:
                                {
                                    builder.append("\\v");
                                    break;
                                }
                            case 12:
                                {
                                    builder.append("\\f");
                                    break;
                                }
                            case 13:
                                {
                                    builder.append("\\r");
                                    break;
                                }
                            default:
                                {
                                    if (value >= 32 && value <= 126) {
                                        builder.append((char) value);
                                        break;
                                    }
                                    // Non-printable bytes become three-digit octal escapes
                                    builder.append('\\');
                                    // The masks take unsigned octal digits from the signed byte:
                                    // byte -1 (0xff) gives 3, 7, 7 and prints \377, while byte 0
                                    // prints \000.
                                    builder.append((char) ((value >>> 6 & 3) + 48));
                                    builder.append((char) ((value >>> 3 & 7) + 48));
                                    builder.append((char) ((value & 7) + 48));
                                    break;
                                }
                        }
                    } else {
                        builder.append("\\\\");
                    }
                } else {
                    builder.append("\\'");
                }
            } else {
                builder.append("\\\"");
            }
        }
        return builder.toString();
    }

    /**
     * Returns the nearest ancestor xt3 whose r() equals key, or null when there is none. Unlike
     * the visiting walks, the dh0 check here is a separate if, so an xt3 that does not match is
     * still opened when it is also a dh0.
     */
    public static final xt3 findAncestorWithKey(dh0 node, Object key) {
        if (!node.f.s) {
            xa1.b("visitAncestors called on an unattached node");
        }
        e02 current = node.f.j;
        wi1 layoutNode = lf0.X(node);
        while (layoutNode != null) {
            if ((layoutNode.K.f.i & 0x40000) != 0) {
                for (; current != null; current = current.j) {
                    if ((current.h & 0x40000) != 0) {
                        e02 candidate = current;
                        c32 stack = null;
                        while (candidate != null) {
                            if (candidate instanceof xt3) {
                                xt3 traversable = (xt3) candidate;
                                if (key.equals(traversable.r())) {
                                    return traversable;
                                }
                            }
                            if ((candidate.h & 0x40000) != 0 && candidate instanceof dh0) {
                                e02 child = ((dh0) candidate).u;
                                int count = 0;
                                for (; child != null; child = child.k) {
                                    if ((child.h & 0x40000) != 0) {
                                        if (++count == 1) {
                                            candidate = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new c32(new e02[16]);
                                            }
                                            if (candidate != null) {
                                                stack.c(candidate);
                                                candidate = null;
                                            }
                                            stack.c(child);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            candidate = lf0.n(stack);
                        }
                    }
                }
            }
            layoutNode = layoutNode.v();
            if (layoutNode != null) {
                l52 nodes = layoutNode.K;
                if (nodes != null) {
                    current = nodes.e;
                    continue;
                }
            }
            current = null;
        }
        return null;
    }

    public static final String formatDistance(double meters) {
        // Uses two decimals in the default locale; 5234 m gives "5.23 km" where the decimal
        // separator is a dot.
        return String.format("%.2f km", Arrays.copyOf(new Object[]{Double.valueOf(meters / 1000.0)}, 1));
    }

    /**
     * Drops the sub-second part and shows hours only when nonzero: 3725000 ms is 3725 s and prints
     * "1:02:05", while 65000 ms prints "01:05".
     */
    public static final String formatDuration(long millis) {
        long totalSeconds = millis / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = totalSeconds % 3600L / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0L) {
            return String.format("%d:%02d:%02d",
                    Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3));
        }
        return String.format("%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
    }

    /**
     * A null, zero or negative speed prints "--". Otherwise seconds per kilometer come from 1000 /
     * speed through iy1.M; at 3.0 m/s the quotient is 333.3, and 333 seconds prints "5:33/km".
     */
    public static final String formatPace(Double metersPerSecond) {
        if (metersPerSecond != null && !(metersPerSecond <= 0.0)) {
            Object[] args = new Object[2];
            int secondsPerKm = iy1.M(1000.0 / metersPerSecond);
            int minutes = secondsPerKm / 60;
            int seconds = secondsPerKm % 60;
            args[0] = minutes;
            args[1] = seconds;
            return String.format("%d:%02d", Arrays.copyOf(args, 2)).concat("/km");
        }
        return "--";
    }

    /**
     * Multiplying by 3.6 turns meters per second into km/h, shown with one decimal: 2.5 m/s prints
     * "9.0 km/h". A null or non-positive speed prints "--".
     */
    public static final String formatSpeed(Double metersPerSecond) {
        if (metersPerSecond != null && !(metersPerSecond <= 0.0)) {
            return String.format("%.1f km/h", Arrays.copyOf(new Object[]{Double.valueOf(metersPerSecond.doubleValue() * 3.6)}, 1));
        }
        return "--";
    }

    /**
     * Works like formatPace over 500 m: at 4.0 m/s the quotient is 125.0, and 125 seconds prints
     * "2:05/500m".
     */
    public static final String formatSplit(Double metersPerSecond) {
        if (metersPerSecond != null && !(metersPerSecond <= 0.0)) {
            Object[] args = new Object[2];
            int secondsPer500m = iy1.M(500.0 / metersPerSecond);
            int minutes = secondsPer500m / 60;
            int seconds = secondsPer500m % 60;
            args[0] = minutes;
            args[1] = seconds;
            return String.format("%d:%02d", Arrays.copyOf(args, 2)).concat("/500m");
        }
        return "--";
    }

    /**
     * Builds the vector icon on first use and stores it in shareIcon, so later calls return the
     * same d81.
     */
    public static final d81 getShareIcon() {
        d81 cached = FitnessUtils.shareIcon;
        if (cached != null) {
            return cached;
        }
        c81 builder = new c81("Filled.Share", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int ignored = fy3.a;
        te3 fill = new te3(l00.b);
        c5 path = ll2.d(18.0F, 16.08F);
        path.f(-0.76F, 0.0F, -1.44F, 0.3F, -1.96F, 0.77F);
        path.i(8.91F, 12.7F);
        path.f(0.05F, -0.23F, 0.09F, -0.46F, 0.09F, -0.7F);
        path.m(-0.04F, -0.47F, -0.09F, -0.7F);
        path.j(7.05F, -4.11F);
        path.f(0.54F, 0.5F, 1.25F, 0.81F, 2.04F, 0.81F);
        path.f(1.66F, 0.0F, 3.0F, -1.34F, 3.0F, -3.0F);
        path.m(-1.34F, -3.0F, -3.0F, -3.0F);
        path.m(-3.0F, 1.34F, -3.0F, 3.0F);
        path.f(0.0F, 0.24F, 0.04F, 0.47F, 0.09F, 0.7F);
        path.i(8.04F, 9.81F);
        path.d(7.5F, 9.31F, 6.79F, 9.0F, 6.0F, 9.0F);
        path.f(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F);
        path.m(1.34F, 3.0F, 3.0F, 3.0F);
        path.f(0.79F, 0.0F, 1.5F, -0.31F, 2.04F, -0.81F);
        path.j(7.12F, 4.16F);
        path.f(-0.05F, 0.21F, -0.08F, 0.43F, -0.08F, 0.65F);
        path.f(0.0F, 1.61F, 1.31F, 2.92F, 2.92F, 2.92F);
        path.f(1.61F, 0.0F, 2.92F, -1.31F, 2.92F, -2.92F);
        path.m(-1.31F, -2.92F, -2.92F, -2.92F);
        // path.b() is the last path call; the path's f and the fill then go to c81.a, and
        // builder.b() produces the icon that is cached.
        path.b();
        c81.a(builder, path.f, fill, null, 1.0F, 0, 2, 1.0F);
        return FitnessUtils.shareIcon = builder.b();
    }

    /**
     * Chooses between layoutResult.a and layoutResult.g for offset. a is used only when the text
     * is non-empty and offset has the same paragraphs.d index as offset-1 or offset+1; otherwise g
     * is used, including for empty text. At offset 0 only the following offset is compared, and at
     * the text length only the preceding one.
     */
    public static final nv2 textDirectionAt(nq3 layoutResult, int offset) {
        mq3 input = layoutResult.a;
        j12 paragraphs = layoutResult.b;
        if (input.a.g.length() != 0) {
            int line = paragraphs.d(offset);
            if (offset != 0 && line == paragraphs.d(offset - 1) || offset != input.a.g.length() && line == paragraphs.d(offset + 1)) {
                return layoutResult.a(offset);
            }
        }
        return layoutResult.g(offset);
    }

    // Zone 0 runs from the resting rate (when plausible) to half the maximum; zones 1-5 are 10% bands above it
    public static final List heartRateZones(int maxHeartRate, Integer restingHeartRate) {
        // For max 190 and resting 60, Z0 spans 60..95, followed by 95..114, 114..133, 133..152,
        // 152..171 and 171..190. Math.rint rounds halves to even, so max 185 puts the Z0 top at
        // 92.
        Double ninetyPercent = 0.9;
        Double eightyPercent = 0.8;
        Double seventyPercent = 0.7;
        Double sixtyPercent = 0.6;
        // A zero or negative maximum returns to0.f without building any zones.
        if (maxHeartRate <= 0) {
            return to0.f;
        }
        ArrayList zones = new ArrayList<>();
        double max = maxHeartRate;
        int zoneZeroTop = (int) Math.rint(max * 0.5);
        int zoneZeroBottom;
        if (restingHeartRate != null) {
            int resting = restingHeartRate.intValue();
            // A resting rate that is zero, negative or not below the Z0 top is dropped, so Z0 then
            // starts at 0.
            if (resting <= 0 || resting >= zoneZeroTop) {
                restingHeartRate = null;
            }
            if (restingHeartRate != null) {
                zoneZeroBottom = restingHeartRate;
            } else {
                zoneZeroBottom = 0;
            }
        } else {
            zoneZeroBottom = 0;
        }
        zones.add(new HeartRateZone("Z0", zoneZeroBottom, zoneZeroTop));
        // The lower and upper bound lists are paired by index, and each upper bound is the next
        // lower bound, so adjacent zones share their edge value.
        List lowerBounds = tu3.a0(new Double[]{0.5, sixtyPercent, seventyPercent, eightyPercent, ninetyPercent});
        List upperBounds = tu3.a0(new Double[]{sixtyPercent, seventyPercent, eightyPercent, ninetyPercent, 1.0});
        mc1 indices = tu3.L(lowerBounds);
        ArrayList upperZones = new ArrayList<>(g00.s0(indices, 10));
        Iterator iterator = indices.iterator();
        while (true) {
            nc1 indexIterator = (nc1) iterator;
            // The loop runs while indexIterator.h is true.
            if (!indexIterator.h) {
                break;
            }
            int index = indexIterator.nextInt();
            int low = (int) Math.rint(((Number) lowerBounds.get(index)).doubleValue() * max);
            int high = (int) Math.rint(((Number) upperBounds.get(index)).doubleValue() * max);
            upperZones.add(new HeartRateZone(ll2.f(index + 1, "Z"), low, high));
        }
        k00.u0(zones, upperZones);
        return zones;
    }

    /**
     * Any nonzero int in the 4-byte field reads as true.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static byte readByte(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        // The field holds a full 4-byte int, and only its low 8 bits are kept, so 300 reads as 44.
        return (byte) parcel.readInt();
    }

    /**
     * A float field must also declare exactly 4 bytes.
     */
    public static float readFloat(Parcel parcel, int header) {
        checkFieldSize(parcel, header, 4);
        return parcel.readFloat();
    }

    /**
     * A zero size means the boxed value is absent and null is returned; any other size must be 4,
     * or checkSize throws g20.
     */
    public static Float readFloatObject(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        checkSize(parcel, size, 4);
        return parcel.readFloat();
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, so no throws clause is required.
        // The erased cast leaves the throwable unchanged, and callers write throw sneakyThrow(...)
        // so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
