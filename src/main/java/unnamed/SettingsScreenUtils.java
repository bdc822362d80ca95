/*
 * Builds a settings screen from composer calls, alongside a set of small static helpers that range
 * from byte-to-Boolean coding and gearing text to heart-rate zones, distance, interpolation and
 * row/column measurement. settingsScreen seeds one remembered holder per editable profile, account
 * and bike value. It shows only the cards of the section held in sectionState, and it caches one
 * save action, built from all the holders, for the profile card and the bottom button.
 * buildProfile turns the same set of holders into a validated copy of the profile;
 * saveProfileWithLinkedValues calls it before handing the result to onProfileChange, while
 * saveDebugFeedback changes a single flag on the stored profile. Each composable function follows
 * one protocol: open a group with d0, compute change bits for its arguments, emit or skip the
 * body, then give the scope returned by u() an object built from the same arguments.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.valmevia.bravifen.R;
import com.valmevia.bravifen.BraviFenApp;
import com.valmevia.bravifen.recording.RecordingService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every member is static, so the class serves only as a holder for functions and for the single
 * cached icon field.
 */
public abstract class SettingsScreenUtils {
    /**
     * Null until getTimelineIcon builds the vector on its first call. Later calls return this same
     * instance, and because the field is public, any assignment to it changes what the getter
     * hands out.
     */
    public static d81 timelineIcon;

    /**
     * Encodes a nullable Boolean in one byte with three states: true becomes 1, false becomes 0
     * and null becomes -1. byteToBoolean reverses the mapping, so all three values round-trip
     * through the pair.
     */
    public static byte booleanToByte(Boolean bool) {
        if (bool != null) {
            return (byte) (bool.booleanValue() ? 1 : 0);
        }
        return (byte) -1;
    }

    public static Boolean byteToBoolean(byte b) {
        if (b == 0) {
            return Boolean.FALSE;
        }
        if (b == 1) {
            return Boolean.TRUE;
        }
        // Every byte other than 0 and 1 decodes to null, not only the -1 written for null. For
        // example, 7 or -128 also yields null rather than an exception.
        return null;
    }

    // True for bytes that are not UTF-8 continuation bytes
    public static boolean isNotContinuationByte(byte b) {
        // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed Java bytes. The test is
        // therefore true for ASCII bytes 0 to 127 and for lead bytes 0xC0 to 0xFF, which read as
        // -64 to -1.
        return b > -65;
    }

    /**
     * Emits a fixed-size button drawn with a constant background color that calls onClick when
     * pressed. The label is ad4.a0. Apart from the colors and label, it follows the same group,
     * skip and restart steps as darkActionButton.
     */
    public static final void tealActionButton(int changed, ey0 onClick, kz0 composer, f02 modifier, boolean enabled) {
        composer.d0(1630946536);
        // onClick is always compared here (4 when i reports true, 2 otherwise). The caller's
        // changed bits are merged in as they are, so the slot for modifier is taken from the
        // caller without a comparison, and 0x180 is ORed into the third slot on every call.
        int dirty = (composer.i(onClick) ? 4 : 2) | changed | 0x180;
        // (dirty & 0x93) equals 146 only when bit 0 is clear and the lower bit of each of the
        // first three slots (2, 16 and 128) is set. In every other case T receives true as its
        // second argument; when T returns false, W is called instead of emitting.
        if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
            f02 sizedModifier = mb3.g(modifier, 48.0F);
            long background = y44.d(4278858816L);
            long content = l00.c;
            // ct.a receives the background, the content color, and two colors that l00.b derives
            // from 0.45F with the background and 0.72F with the content color. The flags word
            // keeps only onClick's slot bits (dirty & 0xe) before ORing in a fixed pattern.
            tx1.d(onClick, sizedModifier, true, null,
                    ct.a(background, content, l00.b(0.45F, y44.d(4278858816L)), l00.b(0.72F, content), composer, 0),
                    null, null, null, ad4.a0, composer, dirty & 0xe | 0x30000180, 488);
            // The assignment comes after the button is emitted, so the restart object below
            // captures true on this path; on the skipped path it captures the caller's value
            // unchanged.
            enabled = true;
        } else {
            composer.W();
        }
        // u() may return null, and then no restart object is attached. Otherwise the z81 object
        // holds onClick, modifier, enabled and the original changed bits, not the merged dirty
        // word.
        xq2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new z81(onClick, modifier, enabled, changed, 1);
        }
    }

    /**
     * Draws items inside an si3.a surface and emits nothing for an empty list. The surface color
     * is field r of the value provided by s00.a, and its shape argument is field c of the value
     * provided by ra3.a.
     */
    public static final void listSurface(List items, kz0 composer, int changed) {
        composer.d0(383754747);
        int dirty = (composer.g(items) ? 4 : 2) | changed;
        xq2 restartScope;
        if (composer.T(dirty & 1, (dirty & 3) != 2)) {
            // The empty case attaches its own restart object (s50 with 7) and returns before the
            // shared one at the end, so each path attaches exactly one object. A non-empty list
            // later gets s50 with 9, and the body lambda is s50 with 8.
            if (items.isEmpty()) {
                restartScope = composer.u();
                if (restartScope != null) {
                    restartScope.d = new s50(items, changed, 7);
                }
                return;
            }
            long color = ((q00) composer.k(s00.a)).r;
            si3.a(null, ((qa3) composer.k(ra3.a)).c, color, 0L, 0.0F, 0.0F, null,
                    lf0.S(-145775018, new s50(8, items), composer), composer, 12582912, 121);
        } else {
            composer.W();
        }
        restartScope = composer.u();
        if (restartScope == null) {
            return;
        }
        restartScope.d = new s50(items, changed, 9);
    }

    /**
     * Renders the whole settings screen in one column: a title, a search field, the
     * matching-section chips, a tab row, the cards of the selected section and a final save
     * button. Every editable value gets its own remembered holder seeded from profile, account or
     * the three bike texts. Edits stay in those holders until a card's action or the save button
     * hands a profile to onProfileChange.
     */
    public static final void settingsScreen(UserProfile profile, ConnectionMode mode, AccountState account, int portalCode,
            String portalMessage, rp bikeSettings, tn2 proStatus, String chainringsText, String cassetteText,
            String wheelText, py0 onProfileChange, uy0 onBikeAction, ty0 onBikeChange, py0 onDrivetrainChange,
            py0 onModeChange, ah sensorController, f41 sensorScanner, y14 sensorStatus, yx3 sensorList,
            py0 onSensorSelected, ey0 onSensorScan, py0 onSensorRemove, ey0 onSensorRefresh, ey0 onSensorStop,
            ty0 onPortalLogin, ty0 onPortalRegister, wy0 onPortalJoin, ey0 onPortalLogout, ey0 onAccountRefresh,
            ey0 onPortalDelete, ey0 onStravaConnect, ey0 onSmashrunConnect, ey0 onConcept2Connect, py0 onOpenLink,
            kz0 composer, int changed) {
        // Both names are read before d0 because they serve as keys: the first-name and last-name
        // holders use them, and the portal display-name holder depends on them together with
        // account.d.
        String lastName = profile.b;
        String firstName = profile.a;
        composer.d0(2028609858);
        // Each argument takes a three-bit slot, filled with the lower bit (2, 16, 128 and so on)
        // when the composer's comparison returns false and the next bit (4, 32, 256 and so on)
        // when it returns true. Ten arguments fill dirty from bit 1 up to bit 29. mode is compared
        // through e on its ordinal, not as an object.
        int dirty = changed | (composer.i(profile) ? 4 : 2);
        dirty |= composer.e(mode.ordinal()) ? 32 : 16;
        dirty |= composer.i(account) ? 256 : 128;
        dirty |= composer.e(portalCode) ? 2048 : 1024;
        dirty |= composer.g(portalMessage) ? 16384 : 8192;
        dirty |= composer.i(bikeSettings) ? 131072 : 65536;
        dirty |= composer.i(proStatus) ? 1048576 : 524288;
        dirty |= composer.g(chainringsText) ? 8388608 : 4194304;
        dirty |= composer.g(cassetteText) ? 67108864 : 33554432;
        dirty |= composer.g(wheelText) ? 536870912 : 268435456;
        // dirty1 and dirty2 each carry ten more slots in the same layout, and dirty3 carries the
        // last four. Together with dirty, that covers all 34 arguments before the skip test.
        int dirty1 = 0x1240000 | (composer.i(onProfileChange) ? 4 : 2) | (composer.i(onBikeAction) ? 32 : 16)
                | (composer.i(onBikeChange) ? 256 : 128) | (composer.i(onDrivetrainChange) ? 2048 : 1024)
                | (composer.i(onModeChange) ? 16384 : 8192) | (composer.i(sensorController) ? 131072 : 65536)
                | (composer.i(sensorScanner) ? 1048576 : 524288) | (composer.i(sensorStatus) ? 8388608 : 4194304)
                | (composer.g(sensorList) ? 67108864 : 33554432)
                | (composer.i(onSensorSelected) ? 536870912 : 268435456);
        int dirty2 = (composer.i(onSensorScan) ? 4 : 2) | (composer.i(onSensorRemove) ? 32 : 16)
                | (composer.i(onSensorRefresh) ? 256 : 128) | (composer.i(onSensorStop) ? 2048 : 1024)
                | (composer.i(onPortalLogin) ? 16384 : 8192) | (composer.g(onPortalRegister) ? 131072 : 65536)
                | (composer.i(onPortalJoin) ? 1048576 : 524288) | (composer.i(onPortalLogout) ? 8388608 : 4194304)
                | (composer.i(onAccountRefresh) ? 67108864 : 33554432)
                | (composer.i(onPortalDelete) ? 536870912 : 268435456);
        int dirty3 = (composer.i(onStravaConnect) ? 4 : 2) | (!composer.i(onSmashrunConnect) ? 16 : 32)
                | (composer.i(onConcept2Connect) ? 256 : 128) | (composer.i(onOpenLink) ? 2048 : 1024);
        // The mask 0x12492493 keeps bit 0 plus the lower bit of every slot, and it equals
        // 306783378 only when bit 0 is clear and every slot holds its "false" bit. T is therefore
        // asked to run the body when any of the 34 comparisons returned true; dirty3 uses the
        // shorter pair 0x493 and 1170 because it has only four slots.
        if (composer.T(dirty & 1,
                (dirty & 0x12492493) != 306783378 || (dirty1 & 0x12492493) != 306783378
                || (dirty2 & 0x12492493) != 306783378 || (dirty3 & 0x493) != 1170)) {
            t23 scrollState = iy1.L(composer);
            // This pattern repeats throughout: Q() reads the value stored at the current slot,
            // n40.a marks an empty slot, and m0 stores a replacement. Each factory object is built
            // once and reused until an input it depends on reports a change.
            Object remembered = composer.Q();
            ff empty = n40.a;
            if (remembered == empty) {
                remembered = new ft1(19);
                composer.m0(remembered);
            }
            // Holds the selected section number that every card check below compares against. The
            // empty key array and the flag 48 are the same for all holders that do not mirror a
            // stored value; ft1(19) supplies the starting value.
            be3 sectionState = (be3) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(20);
                composer.m0(remembered);
            }
            a32 searchQueryState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);

            // Editable copies of the profile, reset whenever the profile changes
            boolean invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 15);
                composer.m0(remembered);
            }
            // The key array holds the single field this holder mirrors, here the first name read
            // at the top, so each holder depends on its own field rather than on the whole
            // profile.
            a32 firstNameState = (a32) jx3.l(new Object[]{firstName}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 26);
                composer.m0(remembered);
            }
            a32 lastNameState = (a32) jx3.l(new Object[]{lastName}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 4);
                composer.m0(remembered);
            }
            // Enum-valued fields are keyed by the constant's name() String. The same is done for
            // units, theme, display mode, lap mode, lap trigger and sync mode further down.
            a32 sportState = (a32) jx3.l(new Object[]{profile.t().name()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 7);
                composer.m0(remembered);
            }
            a32 ageState = (a32) jx3.l(new Object[]{profile.b()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 13);
                composer.m0(remembered);
            }
            a32 heightState = (a32) jx3.l(new Object[]{profile.e}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 16);
                composer.m0(remembered);
            }
            a32 weightState = (a32) jx3.l(new Object[]{profile.G()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 18);
                composer.m0(remembered);
            }
            a32 maxHeartRateState = (a32) jx3.l(new Object[]{profile.g}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 0);
                composer.m0(remembered);
            }
            a32 restingHeartRateState = (a32) jx3.l(new Object[]{profile.h}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 5);
                composer.m0(remembered);
            }
            a32 profileTextState = (a32) jx3.l(new Object[]{profile.u()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 9);
                composer.m0(remembered);
            }
            a32 linkedNameState = (a32) jx3.l(new Object[]{profile.d()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 14);
                composer.m0(remembered);
            }
            a32 profileFlagState = (a32) jx3.l(new Object[]{profile.c()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 15);
                composer.m0(remembered);
            }
            a32 linkedIdState = (a32) jx3.l(new Object[]{profile.n()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 17);
                composer.m0(remembered);
            }
            a32 unitsState = (a32) jx3.l(new Object[]{profile.e().name()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 19);
                composer.m0(remembered);
            }
            a32 themeState = (a32) jx3.l(new Object[]{profile.w.name()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 1);
                composer.m0(remembered);
            }
            a32 themeFlagState = (a32) jx3.l(new Object[]{profile.W}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 2);
                composer.m0(remembered);
            }
            // percentState, ergIntervalState and feedbackLevelState are be3 holders that
            // buildProfile reads as ints through g(). The other profile holders are a32 and are
            // read through getValue() with a cast.
            be3 percentState = (be3) jx3.l(new Object[]{profile.C()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 3);
                composer.m0(remembered);
            }
            a32 displayModeState = (a32) jx3.l(new Object[]{profile.y.name()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 4);
                composer.m0(remembered);
            }
            a32 displayFlagState = (a32) jx3.l(new Object[]{profile.o()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 5);
                composer.m0(remembered);
            }
            a32 thresholdState = (a32) jx3.l(new Object[]{profile.F()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 6);
                composer.m0(remembered);
            }
            a32 lapFlagState = (a32) jx3.l(new Object[]{profile.D()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 7);
                composer.m0(remembered);
            }
            a32 lapDetailState = (a32) jx3.l(new Object[]{profile.E()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 8);
                composer.m0(remembered);
            }
            a32 ergLiveState = (a32) jx3.l(new Object[]{profile.k()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 9);
                composer.m0(remembered);
            }
            be3 ergIntervalState = (be3) jx3.l(new Object[]{profile.l()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 10);
                composer.m0(remembered);
            }
            a32 recordingFlagState = (a32) jx3.l(new Object[]{profile.D}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 11);
                composer.m0(remembered);
            }
            a32 lapModeState = (a32) jx3.l(new Object[]{profile.E.name()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 12);
                composer.m0(remembered);
            }
            a32 lapTriggerState = (a32) jx3.l(new Object[]{profile.F.name()}, (ey0) remembered, composer, 0);
            // The enabled sports become a single String key. Each SportType is mapped to its
            // name(), the list goes through f00.Y0, and the result is joined with commas by
            // f00.K0, so the key follows the collection's contents, not its identity.
            Iterable sports = (Iterable) profile.r();
            ArrayList sportNames = new ArrayList<>(g00.s0(sports, 10));
            for (SportType sport : (Iterable<SportType>) sports) {
                sportNames.add(sport.name());
            }
            // The 62 passed to K0 accompanies the three null arguments; the dashboard field keys
            // below are built with the same call shape.
            Object[] sportsKey = {f00.K0(f00.Y0(sportNames), ",", null, null, null, 62)};
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 13);
                composer.m0(remembered);
            }
            a32 enabledSportsState = (a32) jx3.l(sportsKey, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 14);
                composer.m0(remembered);
            }
            a32 syncFlagState = (a32) jx3.l(new Object[]{profile.s()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 16);
                composer.m0(remembered);
            }
            a32 syncModeState = (a32) jx3.l(new Object[]{profile.p().name()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 17);
                composer.m0(remembered);
            }
            a32 serviceUserState = (a32) jx3.l(new Object[]{profile.q()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 18);
                composer.m0(remembered);
            }
            a32 serviceKeyState = (a32) jx3.l(new Object[]{profile.y()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 19);
                composer.m0(remembered);
            }
            a32 serviceTokenState = (a32) jx3.l(new Object[]{profile.z()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 20);
                composer.m0(remembered);
            }
            a32 serviceSecretState = (a32) jx3.l(new Object[]{profile.A()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 21);
                composer.m0(remembered);
            }
            a32 stravaClientIdState = (a32) jx3.l(new Object[]{profile.x()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 22);
                composer.m0(remembered);
            }
            a32 stravaClientSecretState = (a32) jx3.l(new Object[]{profile.B()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 23);
                composer.m0(remembered);
            }
            a32 stravaRedirectState = (a32) jx3.l(new Object[]{profile.v()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 24);
                composer.m0(remembered);
            }
            a32 stravaScopeState = (a32) jx3.l(new Object[]{profile.w()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 25);
                composer.m0(remembered);
            }
            a32 concept2ClientIdState = (a32) jx3.l(new Object[]{profile.f()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 27);
                composer.m0(remembered);
            }
            a32 concept2SecretState = (a32) jx3.l(new Object[]{profile.g()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 28);
                composer.m0(remembered);
            }
            a32 concept2RedirectState = (a32) jx3.l(new Object[]{profile.h()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new h73(profile, 29);
                composer.m0(remembered);
            }
            a32 concept2ScopeState = (a32) jx3.l(new Object[]{profile.j()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 0);
                composer.m0(remembered);
            }
            a32 concept2TokenState = (a32) jx3.l(new Object[]{profile.m0}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 1);
                composer.m0(remembered);
            }
            a32 concept2RefreshState = (a32) jx3.l(new Object[]{profile.i()}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 2);
                composer.m0(remembered);
            }
            a32 debugFeedbackState = (a32) jx3.l(new Object[]{profile.r0}, (ey0) remembered, composer, 0);
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 3);
                composer.m0(remembered);
            }
            be3 feedbackLevelState = (be3) jx3.l(new Object[]{profile.u0}, (ey0) remembered, composer, 0);

            // Created once through ad4.B and never replaced, because no input is checked here. The
            // permission callback and the portal card both receive this scope.
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = ad4.B(composer);
                composer.m0(remembered);
            }
            ob0 coroutineScope = (ob0) remembered;
            Context context = (Context) composer.k(sa.b());
            remembered = composer.Q();
            if (remembered == empty) {
                // Each permission holder is seeded once, from gd0.b(context) and gd0.c(context)
                // respectively. Both holders are later passed to e4, the callback handed to the
                // permission launcher.
                remembered = androidx.compose.runtime.d.j(gd0.b(context));
                composer.m0(remembered);
            }
            a32 nearbyPermissionState = (a32) remembered;
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = androidx.compose.runtime.d.j(gd0.c(context));
                composer.m0(remembered);
            }
            a32 locationPermissionState = (a32) remembered;
            x3 permissionContract = new x3(1);
            // The launcher callback captures context, profile and the coroutine scope, and it is
            // rebuilt when any of the three reports a change. x3(1) is a new contract object on
            // every composition.
            invalid = composer.i(context) | composer.i(profile) | composer.i(coroutineScope);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new e4(context, profile, coroutineScope, nearbyPermissionState, locationPermissionState, 6);
                composer.m0(remembered);
            }
            pv1 permissionLauncher = lf0.T(permissionContract, (py0) remembered, composer, 0);

            invalid = composer.i(account);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new c83(account, 0);
                composer.m0(remembered);
            }
            // The email, group and coach holders all use account.c() as their only key, and each
            // is seeded by a different c83 variant (0, 1 and 2).
            a32 portalEmailState = (a32) jx3.l(new Object[]{account.c()}, (ey0) remembered, composer, 0);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(21);
                composer.m0(remembered);
            }
            // The password, register, visibility, confirm, busy, consent and delete-confirm
            // holders have no keys. ft1 variants 21 to 27 supply their starting values, and none
            // of them is reseeded when the account changes.
            a32 portalPasswordState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(22);
                composer.m0(remembered);
            }
            a32 portalRegisterState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(23);
                composer.m0(remembered);
            }
            a32 portalPasswordVisibleState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(24);
                composer.m0(remembered);
            }
            a32 portalConfirmState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(25);
                composer.m0(remembered);
            }
            a32 portalBusyState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            invalid = composer.i(account);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new c83(account, 1);
                composer.m0(remembered);
            }
            a32 portalGroupState = (a32) jx3.l(new Object[]{account.c()}, (ey0) remembered, composer, 0);
            invalid = composer.i(account);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new c83(account, 2);
                composer.m0(remembered);
            }
            a32 portalCoachState = (a32) jx3.l(new Object[]{account.c()}, (ey0) remembered, composer, 0);
            invalid = composer.i(account) | composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new p91(23, account, profile);
                composer.m0(remembered);
            }
            // Keyed by three values at once, account.d and the two names read at the top. The p91
            // factory is rebuilt when either the account or the profile reports a change.
            a32 portalDisplayNameState = (a32) jx3.l(new Object[]{account.d, firstName, lastName}, (ey0) remembered,
                    composer, 0);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(26);
                composer.m0(remembered);
            }
            a32 portalConsentState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(27);
                composer.m0(remembered);
            }
            a32 portalDeleteConfirmState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);

            // Each sport's dashboard field set becomes a comma-joined String key the same way the
            // enabled sports do. The five sports get five holders seeded by b83 variants 6, 8, 10,
            // 11 and 12.
            Iterable runFields = (Iterable) profile.v0;
            ArrayList runFieldNames = new ArrayList<>(g00.s0(runFields, 10));
            for (DashboardField field : (Iterable<DashboardField>) runFields) {
                runFieldNames.add(field.name());
            }
            Object[] runFieldsKey = {f00.K0(f00.Y0(runFieldNames), ",", null, null, null, 62)};
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 6);
                composer.m0(remembered);
            }
            a32 runFieldsState = (a32) jx3.l(runFieldsKey, (ey0) remembered, composer, 0);
            Iterable walkingFields = (Iterable) profile.w0;
            ArrayList walkingFieldNames = new ArrayList<>(g00.s0(walkingFields, 10));
            for (DashboardField field : (Iterable<DashboardField>) walkingFields) {
                walkingFieldNames.add(field.name());
            }
            Object[] walkingFieldsKey = {f00.K0(f00.Y0(walkingFieldNames), ",", null, null, null, 62)};
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 8);
                composer.m0(remembered);
            }
            a32 walkingFieldsState = (a32) jx3.l(walkingFieldsKey, (ey0) remembered, composer, 0);
            Iterable cyclingFields = (Iterable) profile.x0;
            ArrayList cyclingFieldNames = new ArrayList<>(g00.s0(cyclingFields, 10));
            for (DashboardField field : (Iterable<DashboardField>) cyclingFields) {
                cyclingFieldNames.add(field.name());
            }
            Object[] cyclingFieldsKey = {f00.K0(f00.Y0(cyclingFieldNames), ",", null, null, null, 62)};
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 10);
                composer.m0(remembered);
            }
            a32 cyclingFieldsState = (a32) jx3.l(cyclingFieldsKey, (ey0) remembered, composer, 0);
            Iterable xcSkiFields = (Iterable) profile.y0;
            ArrayList xcSkiFieldNames = new ArrayList<>(g00.s0(xcSkiFields, 10));
            for (DashboardField field : (Iterable<DashboardField>) xcSkiFields) {
                xcSkiFieldNames.add(field.name());
            }
            Object[] xcSkiFieldsKey = {f00.K0(f00.Y0(xcSkiFieldNames), ",", null, null, null, 62)};
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 11);
                composer.m0(remembered);
            }
            a32 xcSkiFieldsState = (a32) jx3.l(xcSkiFieldsKey, (ey0) remembered, composer, 0);
            Iterable rowingFields = (Iterable) profile.z0;
            ArrayList rowingFieldNames = new ArrayList<>(g00.s0(rowingFields, 10));
            for (DashboardField field : (Iterable<DashboardField>) rowingFields) {
                rowingFieldNames.add(field.name());
            }
            Object[] rowingFieldsKey = {f00.K0(f00.Y0(rowingFieldNames), ",", null, null, null, 62)};
            invalid = composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new b83(profile, 12);
                composer.m0(remembered);
            }
            a32 rowingFieldsState = (a32) jx3.l(rowingFieldsKey, (ey0) remembered, composer, 0);

            // Unlike the profile holders, this one is rebuilt from its own bit in the dirty word
            // rather than from a fresh comparison. 0x1c00000 covers bits 22 to 24, the chainrings
            // slot, and the result is true only when that slot holds exactly 8388608, the bit set
            // when g(chainringsText) returned true.
            invalid = (dirty & 0x1c00000) == 8388608;
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new w10(chainringsText, 4);
                composer.m0(remembered);
            }
            a32 chainringsState = (a32) jx3.l(new Object[]{chainringsText}, (ey0) remembered, composer, 0);
            // The same test for the cassette slot: 0xe000000 covers bits 25 to 27, and 67108864 is
            // the bit set on a true comparison.
            invalid = (dirty & 0xe000000) == 67108864;
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new w10(cassetteText, 5);
                composer.m0(remembered);
            }
            a32 cassetteState = (a32) jx3.l(new Object[]{cassetteText}, (ey0) remembered, composer, 0);
            // The same test for the wheel slot: 0x70000000 covers bits 28 to 30, and 536870912 is
            // the bit set on a true comparison.
            invalid = (dirty & 0x70000000) == 536870912;
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new w10(wheelText, 6);
                composer.m0(remembered);
            }
            a32 wheelState = (a32) jx3.l(new Object[]{wheelText}, (ey0) remembered, composer, 0);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(28);
                composer.m0(remembered);
            }
            a32 drivetrainTypeState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new ft1(29);
                composer.m0(remembered);
            }
            a32 drivetrainPickerState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            invalid = composer.i(bikeSettings);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new d83(0, bikeSettings);
                composer.m0(remembered);
            }
            // Keyed by bikeSettings.b(), and its factory d83 is rebuilt when i(bikeSettings)
            // reports a change.
            a32 drivetrainIdState = (a32) jx3.l(new Object[]{bikeSettings.b()}, (ey0) remembered, composer, 0);
            // The preset index holder is keyed by the drivetrain id currently in
            // drivetrainIdState, so choosing another id gives it a different key on the next
            // composition.
            Object[] presetKey = {(String) drivetrainIdState.getValue()};
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new e83(0);
                composer.m0(remembered);
            }
            be3 presetIndexState = (be3) jx3.l(presetKey, (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new e83(1);
                composer.m0(remembered);
            }
            a32 errorState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new e83(2);
                composer.m0(remembered);
            }
            a32 bikeMessageState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = new e83(3);
                composer.m0(remembered);
            }
            a32 serviceStatusState = (a32) jx3.l(new Object[0], (ey0) remembered, composer, 48);

            // Preset matching the stored drivetrain id, if any
            Iterator presetIterator = DrivetrainPresets.e().iterator();
            // Linear search over DrivetrainPresets.e(). The first preset whose field a equals the
            // current id under da2.l wins, and selectedPreset stays null when none matches,
            // including when the list is empty.
            Object matchingPreset;
            while (true) {
                if (!presetIterator.hasNext()) {
                    matchingPreset = null;
                    break;
                }
                matchingPreset = presetIterator.next();
                if (da2.l(((DrivetrainPreset) matchingPreset).a, (String) drivetrainIdState.getValue())) {
                    break;
                }
            }
            DrivetrainPreset selectedPreset = (DrivetrainPreset) matchingPreset;
            List allPresets = DrivetrainPresets.a;
            // Brand choices for the drivetrain type in drivetrainTypeState: field c of each preset
            // from DrivetrainPresets.a(type), passed through f00.B0. When that list comes back
            // empty, for example for a type with no presets, the picker is given two fixed brand
            // names instead.
            ArrayList typePresets = DrivetrainPresets.a((String) drivetrainTypeState.getValue());
            ArrayList presetBrands = new ArrayList<>(g00.s0(typePresets, 10));
            int presetCount = typePresets.size();
            for (int index = 0; index < presetCount; index++) {
                presetBrands.add(((DrivetrainPreset) typePresets.get(index)).c);
            }
            List distinctBrands = f00.B0(presetBrands);
            List brandOptions = distinctBrands.isEmpty() ? tu3.a0(new String[]{"Shimano", "SRAM"}) : distinctBrands;
            // Both arguments are fixed literals, so the flag has the same value on every
            // composition. It is true only when bh3.S returns false for both literals, and it is
            // captured by the save action and by several cards.
            boolean stravaConfigured = !bh3.S("YOUR_STRAVA_CLIENT_ID")
                    && !bh3.S("https://examplo.example/app/strava-token.php");

            // Bits 1 to 3 of dirty1 form onProfileChange's slot. Comparing them with 4 tests for
            // the bit set when i(onProfileChange) returned true, and the debug toggle below reuses
            // the same value.
            int profileChangeBits = dirty1 & 0xe;
            // The save action captures every holder, the profile, the stravaConfigured flag and
            // onProfileChange. A true result from any of these checks rebuilds it, so the cached
            // k73 never keeps references to replaced holders or to an earlier callback.
            invalid = composer.g(ageState) | composer.g(heightState) | composer.g(weightState)
                    | composer.g(maxHeartRateState) | composer.g(restingHeartRateState) | composer.g(thresholdState)
                    | composer.g(errorState) | composer.g(firstNameState) | composer.g(lastNameState)
                    | composer.g(sportState) | composer.g(profileTextState) | composer.g(linkedNameState)
                    | composer.g(profileFlagState) | composer.g(linkedIdState) | composer.g(unitsState)
                    | composer.g(themeState) | composer.g(themeFlagState) | composer.g(percentState)
                    | composer.g(displayModeState) | composer.g(displayFlagState) | composer.i(profile)
                    | composer.g(lapFlagState) | composer.g(lapDetailState) | composer.g(ergLiveState)
                    | composer.g(ergIntervalState) | composer.g(recordingFlagState) | composer.g(lapModeState)
                    | composer.g(lapTriggerState) | composer.g(enabledSportsState) | composer.g(syncFlagState)
                    | composer.g(syncModeState) | composer.g(serviceUserState) | composer.g(serviceKeyState)
                    | composer.g(serviceTokenState) | composer.g(serviceSecretState) | composer.h(stravaConfigured)
                    | composer.g(stravaClientIdState) | composer.g(stravaClientSecretState)
                    | composer.g(stravaRedirectState) | composer.g(stravaScopeState) | composer.g(concept2ClientIdState)
                    | composer.g(concept2SecretState) | composer.g(concept2RedirectState)
                    | composer.g(concept2TokenState) | composer.g(concept2RefreshState) | composer.g(concept2ScopeState)
                    | composer.g(debugFeedbackState) | composer.g(feedbackLevelState) | composer.g(runFieldsState)
                    | composer.g(walkingFieldsState) | composer.g(cyclingFieldsState) | composer.g(xcSkiFieldsState)
                    | composer.g(rowingFieldsState) | profileChangeBits == 4;
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new k73(onProfileChange, profile, stravaConfigured, ageState, heightState, weightState,
                        maxHeartRateState, restingHeartRateState, thresholdState, errorState, firstNameState,
                        lastNameState, sportState, profileTextState, linkedNameState, profileFlagState, linkedIdState,
                        unitsState, themeState, themeFlagState, percentState, displayModeState, displayFlagState,
                        lapFlagState, lapDetailState, ergLiveState, ergIntervalState, recordingFlagState, lapModeState,
                        lapTriggerState, enabledSportsState, syncFlagState, syncModeState, serviceUserState,
                        serviceKeyState, serviceTokenState, serviceSecretState, stravaClientIdState,
                        stravaClientSecretState, stravaRedirectState, stravaScopeState, concept2ClientIdState,
                        concept2SecretState, concept2RedirectState, concept2TokenState, concept2RefreshState,
                        concept2ScopeState, debugFeedbackState, feedbackLevelState, runFieldsState, walkingFieldsState,
                        cyclingFieldsState, xcSkiFieldsState, rowingFieldsState);
                composer.m0(remembered);
            }
            // Shared by the profile card and by the save button at the bottom, which wraps it in
            // jh1.
            ey0 saveProfile = (ey0) remembered;

            c02 base = c02.a;
            // The column node is built by hand: the measure policy comes from uk(16.0F, ...), f0
            // opens the node, and s() after the trailing spacer closes it. When E() is true the
            // node is created from columnFactory; otherwise p0() is called.
            f02 columnModifier = iy1.X(mb3.d(base), scrollState);
            a10 columnPolicy = z00.a(new uk(16.0F, true, new x5(6)), en0.s, composer, 6);
            int columnKeyHash = Long.hashCode(dc1.o0(composer));
            oe2 columnLocals = composer.A();
            f02 columnMaterialized = iy1.C(composer, columnModifier);
            a50 columnFactory = g40.b();
            composer.f0();
            if (composer.E()) {
                composer.l(columnFactory);
            } else {
                composer.p0();
            }
            // setNodeValue writes the policy and the locals into the node only when they differ
            // from the stored value or S is true; gc1.w then handles the key hash and the
            // materialized modifier.
            setNodeValue(g40.d(), composer, columnPolicy);
            setNodeValue(g40.f(), composer, columnLocals);
            gc1.w(composer, columnKeyHash, composer, composer, columnMaterialized);
            fr3 titleStyle = ((hv3) composer.k(jv3.a)).b();
            kq3.b("Settings", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0,
                    131070);
            // The search text is shown and edited through searchQueryState, and its z73 change
            // callback is rebuilt only when g(searchQueryState) reports a change.
            String query = (String) searchQueryState.getValue();
            f02 searchModifier = mb3.f(base);
            invalid = composer.g(searchQueryState);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new z73(searchQueryState, 2);
                composer.m0(remembered);
            }
            lq2.e(query, (py0) remembered, searchModifier, false, null, ad4.a, null, ad4.b, null, null, null, true, 0, 0,
                    null, null, composer, 102236544, 12582912, 8257208);
            // A debug toggle sits above the tabs, outside every section. Its x73 action is rebuilt
            // when the debug holder, the onProfileChange slot or the profile reports a change, so
            // each click uses the current callback.
            invalid = composer.g(debugFeedbackState) | profileChangeBits == 4 | composer.i(profile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new x73(debugFeedbackState, onProfileChange, profile, 1);
                composer.m0(remembered);
            }
            tx1.r((ey0) remembered, mb3.f(base), false, null, null, null, null,
                    lf0.S(-317873574, new bz(debugFeedbackState, 9), composer), composer, 805306416, 508);
            // Tab labels are indexed by section number: 0 Profile, 1 Sensors, 2 Dash, 3 Bike and 4
            // Sync. That numbering matches the intStateValue checks that choose the cards below.
            List tabs = tu3.a0(new q83[]{new q83("Profile", dc1.r0()), new q83("Sensors", ay2.l()),
                    new q83("Dash", xb4.K()), new q83("Bike", iy1.u()), new q83("Sync", bc4.i())});
            // The display order of the sections is Sensors, Dash, Profile, Bike, then Sync. The
            // tab row's selected position is sectionOrder.indexOf of the current section, so
            // section 0 (Profile) sits at position 2.
            List sectionOrder = tu3.a0(new Integer[]{1, 2, 0, 3, 4});
            // The chips appear only when bh3.S rejects the query. For a blank query, only an empty
            // group with its own key is opened and closed.
            if (!bh3.S((String) searchQueryState.getValue())) {
                composer.c0(-977686506);
                // Keyword strings are indexed by section number, the same way as tabs. For
                // example, the query "heart watch" is trimmed and split into [heart, watch], and
                // only the string at index 1 contains both, so only the Sensors chip is shown.
                List sectionKeywords = tu3.a0(new String[]{"profile name surname age height weight theme sunlight dark",
                        "sensors heart rate hr watch belt ant radar cadence bluetooth",
                        "dashboards fields display recording laps walking steps goal keep awake",
                        "bike gearing chainring cassette wheel drivetrain",
                        "sync account portal login pro coach strava smashrun concept2 live sharing group privacy deletion"});
                // Sections whose keywords contain every term of the query
                ArrayList matchingSections = new ArrayList<>();
                Iterator sectionIterator = sectionOrder.iterator();
                nextSection:
                while (sectionIterator.hasNext()) {
                    Object section = sectionIterator.next();
                    int sectionIndex = ((Number) section).intValue();
                    // The query is trimmed and split again for every section, with the same result
                    // each time. The labeled continue skips adding a section as soon as one term
                    // is missing from its keywords.
                    String trimmedQuery = bh3.l0((String) searchQueryState.getValue()).toString();
                    List terms = new ju2("\\s+").a(trimmedQuery, 0);
                    if (!terms.isEmpty()) {
                        for (String term : (List<String>) terms) {
                            if (!bh3.H((CharSequence) sectionKeywords.get(sectionIndex), term, true)) {
                                continue nextSection;
                            }
                        }
                    }
                    matchingSections.add(section);
                }
                // The chip row is built the same way as the column, with its own policy from
                // uk(6.0F, ...) and a separate state from iy1.L.
                f02 rowModifier = iy1.y(mb3.f(base), iy1.L(composer));
                xy2 rowPolicy = vy2.a(new uk(6.0F, true, new x5(6)), en0.p, composer, 6);
                int rowKeyHash = Long.hashCode(dc1.o0(composer));
                oe2 rowLocals = composer.A();
                f02 rowMaterialized = iy1.C(composer, rowModifier);
                a50 rowFactory = g40.b();
                composer.f0();
                if (composer.E()) {
                    composer.l(rowFactory);
                } else {
                    composer.p0();
                }
                setNodeValue(g40.d(), composer, rowPolicy);
                setNodeValue(g40.f(), composer, rowLocals);
                gc1.w(composer, rowKeyHash, composer, composer, rowMaterialized);
                composer.c0(270082214);
                int matchCount = matchingSections.size();
                for (int index = 0; index < matchCount; index++) {
                    int sectionIndex = ((Number) matchingSections.get(index)).intValue();
                    // A chip is selected when its section number equals the current one. Its lq0
                    // action captures the section number and both holders, and it is rebuilt when
                    // any of them reports a change.
                    boolean selected = intStateValue(sectionState) == sectionIndex;
                    invalid = composer.g(sectionState) | composer.e(sectionIndex) | composer.g(searchQueryState);
                    remembered = composer.Q();
                    if (invalid || remembered == empty) {
                        remembered = new lq0(sectionIndex, sectionState, searchQueryState);
                        composer.m0(remembered);
                    }
                    ey0 onSelect = (ey0) remembered;
                    x20 label = lf0.S(-316287422, new et1(tabs, sectionIndex, 1), composer);
                    vx.b(selected, onSelect, label, null, false, null, null, null, null, null, composer, 384, 4088);
                }
                composer.t();
                // When nothing matches, only a note is shown. The cards below are still chosen by
                // sectionState alone, whatever the query holds.
                if (matchingSections.isEmpty()) {
                    composer.c0(270090362);
                    kq3.b("No matching section. All settings remain available below.", null, 0L, null, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, ((hv3) composer.k(jv3.a)).a(), composer, 6, 0, 131070);
                } else {
                    composer.c0(-217028619);
                }
                // The closing calls come in this order: the note group, then the chip row node
                // opened by f0, then the group opened for a non-blank query.
                composer.t();
                composer.s();
                composer.t();
            } else {
                composer.c0(-976548682);
                composer.t();
            }
            // If sectionState ever held a number missing from sectionOrder, indexOf would return
            // -1, and no card below would match either.
            Integer selectedSection = intStateValue(sectionState);
            vw2.a(sectionOrder.indexOf(selectedSection), null, 0L, 0L, 0.0F, null, null,
                    lf0.S(1287688108, new l81(sectionOrder, tabs, sectionState, 13), composer), composer, 12607488);
            // Each card follows the same shape: c0 with one key when shown, another key when
            // hidden, and t() to close. The Dash header just below shares a single t() placed
            // after its if/else.
            if (intStateValue(sectionState) == 0) {
                composer.c0(-1694044913);
                f02 cardModifier = mb3.f(base);
                // The profile card gets the editable name, body and heart-rate holders together
                // with the shared save action and the error holder that buildProfile writes to.
                f83 profileContent = new f83(firstNameState, lastNameState, ageState, heightState, weightState,
                        maxHeartRateState, restingHeartRateState, sportState, thresholdState, profileTextState,
                        linkedNameState, linkedIdState, displayModeState, saveProfile, errorState);
                xb4.b(cardModifier, null, null, null, null, lf0.S(-545845304, profileContent, composer), composer,
                        196614, 30);
                composer.t();
            } else {
                composer.c0(-972306890);
                composer.t();
            }
            if (intStateValue(sectionState) == 1) {
                composer.c0(-1693912070);
                long sensorsColor = ((q00) composer.k(s00.a)).b();
                // The sensors card receives every profile holder, so it can build a profile
                // itself. It also receives the sensor objects and callbacks, the permission
                // launcher, both permission holders and onOpenLink.
                g83 sensorsContent = new g83(unitsState, themeState, sensorStatus, sensorScanner, sensorList,
                        themeFlagState, ageState, heightState, weightState, maxHeartRateState, restingHeartRateState,
                        thresholdState, errorState, firstNameState, lastNameState, sportState, profileTextState,
                        linkedNameState, profileFlagState, linkedIdState, percentState, displayModeState,
                        displayFlagState, profile, lapFlagState, lapDetailState, ergLiveState, ergIntervalState,
                        recordingFlagState, lapModeState, lapTriggerState, enabledSportsState, syncFlagState,
                        syncModeState, serviceUserState, serviceKeyState, serviceTokenState, serviceSecretState,
                        stravaConfigured, stravaClientIdState, stravaClientSecretState, stravaRedirectState,
                        stravaScopeState, concept2ClientIdState, concept2SecretState, concept2RedirectState,
                        concept2TokenState, concept2RefreshState, concept2ScopeState, debugFeedbackState,
                        feedbackLevelState, runFieldsState, walkingFieldsState, cyclingFieldsState, xcSkiFieldsState,
                        rowingFieldsState, onProfileChange, onSensorRefresh, onSensorStop, context, permissionLauncher,
                        nearbyPermissionState, locationPermissionState, onSensorRemove, onSensorSelected, onSensorScan,
                        sensorController, onOpenLink);
                x20 sensorsBody = lf0.S(-1674091888, sensorsContent, composer);
                xt1.l("Sensor sources", sensorsColor, sensorsBody, composer, 390);
                composer.t();
            } else {
                composer.c0(-952771434);
                composer.t();
            }
            if (intStateValue(sectionState) == 2) {
                composer.c0(-1693301532);
                ch4.l(0, composer);
            } else {
                composer.c0(-952716874);
            }
            composer.t();
            if (intStateValue(sectionState) == 2) {
                composer.c0(-1693298237);
                long lapColor = ((q00) composer.k(s00.a)).b();
                // The lap detection card is given feedbackLevelState and no other holder.
                x20 lapBody = lf0.S(-1859200434, new h83(feedbackLevelState, 0), composer);
                xt1.l("Activity lap detection", lapColor, lapBody, composer, 390);
                composer.t();
            } else {
                composer.c0(-951139594);
                composer.t();
            }
            if (intStateValue(sectionState) == 2) {
                composer.c0(-1693248230);
                xt1.l("Debug feedback", ((q00) composer.k(s00.a)).c(),
                        lf0.S(-1951754707, new t51(debugFeedbackState, onProfileChange, profile, 6), composer),
                        composer, 390);
                composer.t();
            } else {
                composer.c0(-950428330);
                composer.t();
            }
            if (intStateValue(sectionState) == 2) {
                composer.c0(-1693225502);
                // There is one dashboard card per sport. Each is colored by xt1.R0 for its
                // SportType and handed only that sport's field-set holder.
                xt1.l("Running dashboard", xt1.R0(SportType.RUN, composer),
                        lf0.S(-2044308980, new bz(runFieldsState, 10), composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-949931338);
                composer.t();
            }
            if (intStateValue(sectionState) == 2) {
                composer.c0(-1693209466);
                xt1.l("Walking dashboard", xt1.R0(SportType.WALKING, composer),
                        lf0.S(-2136863253, new bz(walkingFieldsState, 11), composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-949430378);
                composer.t();
            }
            if (intStateValue(sectionState) == 2) {
                composer.c0(-1693193306);
                xt1.l("Cycling dashboard", xt1.R0(SportType.CYCLING, composer),
                        lf0.S(2065549770, new bz(cyclingFieldsState, 12), composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-948929418);
                composer.t();
            }
            if (intStateValue(sectionState) == 2) {
                composer.c0(-1693177158);
                xt1.l("XC Ski dashboard", xt1.R0(SportType.XC_SKI, composer),
                        lf0.S(1972995497, new bz(xcSkiFieldsState, 13), composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-948440362);
                composer.t();
            }
            // The section number is read once here, and rowing is kept so the ERG Live Loop card
            // below takes its color from the same SportType.
            int currentSection = intStateValue(sectionState);
            SportType rowing = SportType.ROWING;
            if (currentSection == 2) {
                composer.c0(-1693161377);
                long rowingColor = xt1.R0(rowing, composer);
                x20 rowingBody = lf0.S(-1167487275, new bz(rowingFieldsState, 14), composer);
                xt1.l("Rowing dashboard", rowingColor, rowingBody, composer, 390);
                composer.t();
            } else {
                composer.c0(-947946346);
                composer.t();
            }
            if (intStateValue(sectionState) == 2) {
                composer.c0(-1693143669);
                xt1.l("ERG Live Loop", xt1.R0(rowing, composer),
                        lf0.S(-1260041548, new w2(13, ergLiveState, ergIntervalState), composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-945694506);
                composer.t();
            }
            if (intStateValue(sectionState) == 3) {
                composer.c0(-1693072169);
                f02 cardModifier = mb3.f(base);
                // The first Bike card takes the account, every profile holder, onProfileChange and
                // onAccountRefresh.
                i83 bikeAccountContent = new i83(account, ageState, heightState, weightState, maxHeartRateState,
                        restingHeartRateState, thresholdState, errorState, firstNameState, lastNameState, sportState,
                        profileTextState, linkedNameState, profileFlagState, linkedIdState, unitsState, themeState,
                        themeFlagState, percentState, displayModeState, displayFlagState, profile, lapFlagState,
                        lapDetailState, ergLiveState, ergIntervalState, recordingFlagState, lapModeState,
                        lapTriggerState, enabledSportsState, syncFlagState, syncModeState, serviceUserState,
                        serviceKeyState, serviceTokenState, serviceSecretState, stravaConfigured, stravaClientIdState,
                        stravaClientSecretState, stravaRedirectState, stravaScopeState, concept2ClientIdState,
                        concept2SecretState, concept2RedirectState, concept2TokenState, concept2RefreshState,
                        concept2ScopeState, debugFeedbackState, feedbackLevelState, runFieldsState, walkingFieldsState,
                        cyclingFieldsState, xcSkiFieldsState, rowingFieldsState, onProfileChange, onAccountRefresh);
                xb4.b(cardModifier, null, null, null, null, lf0.S(689094748, bikeAccountContent, composer), composer,
                        196614, 30);
                composer.t();
            } else {
                composer.c0(-944573546);
                composer.t();
            }
            if (intStateValue(sectionState) == 3) {
                composer.c0(-1693023980);
                f02 cardModifier = mb3.f(base);
                // The drivetrain card gets the preset found above (possibly null), the three text
                // holders, the drivetrain id, type, picker and preset-index holders, the brand
                // list, bikeSettings and the bike callbacks.
                g83 drivetrainContent = new g83(selectedPreset, chainringsState, cassetteState, wheelState,
                        bikeMessageState, linkedIdState, linkedNameState, profile, ageState, heightState, weightState,
                        maxHeartRateState, restingHeartRateState, thresholdState, errorState, firstNameState,
                        lastNameState, sportState, profileTextState, profileFlagState, unitsState, themeState,
                        themeFlagState, percentState, displayModeState, displayFlagState, lapFlagState, lapDetailState,
                        ergLiveState, ergIntervalState, recordingFlagState, lapModeState, lapTriggerState,
                        enabledSportsState, syncFlagState, syncModeState, serviceUserState, serviceKeyState,
                        serviceTokenState, serviceSecretState, stravaConfigured, stravaClientIdState,
                        stravaClientSecretState, stravaRedirectState, stravaScopeState, concept2ClientIdState,
                        concept2SecretState, concept2RedirectState, concept2TokenState, concept2RefreshState,
                        concept2ScopeState, debugFeedbackState, feedbackLevelState, runFieldsState, walkingFieldsState,
                        cyclingFieldsState, xcSkiFieldsState, rowingFieldsState, onProfileChange, drivetrainIdState,
                        presetIndexState, onBikeChange, onBikeAction, drivetrainTypeState, drivetrainPickerState,
                        brandOptions, bikeSettings, onDrivetrainChange);
                xb4.b(cardModifier, null, null, null, null, lf0.S(596540475, drivetrainContent, composer), composer,
                        196614, 30);
                composer.t();
            } else {
                composer.c0(-931519818);
                composer.t();
            }
            // Section 4 stacks eight cards in a fixed order: mode, live sharing, the portal
            // account, the pro status, then four external service cards.
            if (intStateValue(sectionState) == 4) {
                composer.c0(-1692614565);
                xt1.l("Mode", ((q00) composer.k(s00.a)).b(),
                        lf0.S(-1537704367, new w2(14, mode, onModeChange), composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-930045706);
                composer.t();
            }
            if (intStateValue(sectionState) == 4) {
                composer.c0(-1692562504);
                long liveColor = ((q00) composer.k(s00.a)).f;
                i83 liveContent = new i83(profile, mode, account, recordingFlagState, syncFlagState, lapModeState,
                        lapTriggerState, syncModeState, serviceUserState, ageState, heightState, weightState,
                        maxHeartRateState, restingHeartRateState, thresholdState, errorState, firstNameState,
                        lastNameState, sportState, profileTextState, linkedNameState, profileFlagState, linkedIdState,
                        unitsState, themeState, themeFlagState, percentState, displayModeState, displayFlagState,
                        lapFlagState, lapDetailState, ergLiveState, ergIntervalState, enabledSportsState,
                        serviceKeyState, serviceTokenState, serviceSecretState, stravaConfigured, stravaClientIdState,
                        stravaClientSecretState, stravaRedirectState, stravaScopeState, concept2ClientIdState,
                        concept2SecretState, concept2RedirectState, concept2TokenState, concept2RefreshState,
                        concept2ScopeState, debugFeedbackState, feedbackLevelState, runFieldsState, walkingFieldsState,
                        cyclingFieldsState, xcSkiFieldsState, rowingFieldsState, onProfileChange);
                xt1.l("Live sharing", liveColor, lf0.S(-1630258640, liveContent, composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-924098666);
                composer.t();
            }
            if (intStateValue(sectionState) == 4) {
                composer.c0(-1692360800);
                // The portal card gets every portal holder, the coroutine scope, portalCode and
                // portalMessage, the two name holders and all portal callbacks.
                xt1.l("examplo.example", ((q00) composer.k(s00.a)).b(),
                        lf0.S(-1722812913,
                        new j83(account, mode, onOpenLink, onPortalLogout, portalBusyState, onPortalLogin,
                        portalEmailState, portalPasswordState, portalPasswordVisibleState, portalGroupState,
                        portalCoachState, portalDisplayNameState, portalConsentState, portalDeleteConfirmState,
                        onPortalJoin, coroutineScope, portalRegisterState, onPortalRegister, portalConfirmState,
                        firstNameState, lastNameState, portalCode, portalMessage, onAccountRefresh, onPortalDelete),
                        composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-908366538);
                composer.t();
            }
            if (intStateValue(sectionState) == 4) {
                composer.c0(-1691868019);
                xt1.l("Examplo PRO", ((q00) composer.k(s00.a)).b(), lf0.S(-1815367186, new zu(29, proStatus), composer),
                        composer, 390);
                composer.t();
            } else {
                composer.c0(-907223754);
                composer.t();
            }
            if (intStateValue(sectionState) == 4) {
                composer.c0(-1691827349);
                long stravaColor = ((q00) composer.k(s00.a)).c();
                i83 stravaContent = new i83(onProfileChange, profile, onStravaConnect, stravaConfigured,
                        serviceKeyState, serviceTokenState, serviceSecretState, stravaClientIdState,
                        stravaClientSecretState, ageState, heightState, weightState, maxHeartRateState,
                        restingHeartRateState, thresholdState, errorState, firstNameState, lastNameState, sportState,
                        profileTextState, linkedNameState, percentState, profileFlagState, linkedIdState, unitsState,
                        themeState, themeFlagState, ergIntervalState, displayModeState, displayFlagState, lapFlagState,
                        lapDetailState, ergLiveState, recordingFlagState, lapModeState, lapTriggerState,
                        enabledSportsState, syncFlagState, syncModeState, serviceUserState, stravaRedirectState,
                        stravaScopeState, concept2ClientIdState, concept2SecretState, concept2RedirectState,
                        concept2TokenState, concept2RefreshState, concept2ScopeState, debugFeedbackState,
                        feedbackLevelState, runFieldsState, walkingFieldsState, cyclingFieldsState, xcSkiFieldsState,
                        rowingFieldsState, serviceStatusState);
                xt1.l("Strava", stravaColor, lf0.S(-1907921459, stravaContent, composer), composer, 390);
                composer.t();
            } else {
                composer.c0(-902305418);
                composer.t();
            }
            if (intStateValue(sectionState) == 4) {
                composer.c0(-1691672233);
                xt1.l("Smashrun", ((q00) composer.k(s00.a)).b(),
                        lf0.S(-2000475732, new t51(profile, serviceStatusState, onSmashrunConnect, 5), composer),
                        composer, 390);
                composer.t();
            } else {
                composer.c0(-900898762);
                composer.t();
            }
            if (intStateValue(sectionState) == 4) {
                composer.c0(-1691622505);
                xt1.l("Concept2 Logbook", y44.d(4278237396L),
                        lf0.S(258297558,
                        new g73(profile, onOpenLink, concept2ClientIdState, concept2SecretState, concept2RedirectState,
                        concept2ScopeState, concept2TokenState, concept2RefreshState, ageState, heightState,
                        weightState, maxHeartRateState, restingHeartRateState, thresholdState, errorState,
                        firstNameState, lastNameState, sportState, profileTextState, linkedNameState, profileFlagState,
                        linkedIdState, unitsState, themeState, themeFlagState, percentState, displayModeState,
                        displayFlagState, lapFlagState, lapDetailState, ergLiveState, ergIntervalState,
                        recordingFlagState, lapModeState, lapTriggerState, enabledSportsState, syncFlagState,
                        syncModeState, serviceUserState, serviceKeyState, serviceTokenState, serviceSecretState,
                        stravaConfigured, stravaClientIdState, stravaClientSecretState, stravaRedirectState,
                        stravaScopeState, debugFeedbackState, feedbackLevelState, runFieldsState, walkingFieldsState,
                        cyclingFieldsState, xcSkiFieldsState, rowingFieldsState, serviceStatusState, onProfileChange,
                        onConcept2Connect), composer), composer, 438);
                composer.t();
            } else {
                composer.c0(-895174922);
                composer.t();
            }
            if (intStateValue(sectionState) == 4) {
                composer.c0(-1691442708);
                xt1.l("RunKeeper", ((q00) composer.k(s00.a)).f, lf0.S(165743285, new ks1(onOpenLink, 2), composer),
                        composer, 390);
                composer.t();
            } else {
                composer.c0(-894255338);
                composer.t();
            }
            // The bottom button wraps saveProfile in jh1. It is rebuilt when g(saveProfile)
            // reports a change, which happens whenever a new k73 has been cached above.
            invalid = composer.g(saveProfile);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new jh1(4, saveProfile);
                composer.m0(remembered);
            }
            tx1.d((ey0) remembered, mb3.f(base), false, null, null, null, null, null, ad4.Y, composer, 805306416, 508);
            ix3.a(composer, mb3.g(base, 24.0F));
            composer.s();
        } else {
            composer.W();
        }
        // Unlike the other functions in this class, this one hands its restart object over through
        // e(...) rather than assigning d. The object captures all 34 arguments plus changed.
        xq2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.e(new a83(profile, mode, account, portalCode, portalMessage, bikeSettings, proStatus,
                    chainringsText, cassetteText, wheelText, onProfileChange, onBikeAction, onBikeChange,
                    onDrivetrainChange, onModeChange, sensorController, sensorScanner, sensorStatus, sensorList,
                    onSensorSelected, onSensorScan, onSensorRemove, onSensorRefresh, onSensorStop, onPortalLogin,
                    onPortalRegister, onPortalJoin, onPortalLogout, onAccountRefresh, onPortalDelete, onStravaConnect,
                    onSmashrunConnect, onConcept2Connect, onOpenLink, changed));
        }
    }

    // Builds the edited profile, or shows an error and returns null when a number field is invalid
    public static final UserProfile buildProfile(UserProfile profile, boolean keepStoredStravaApp, a32 ageState,
            a32 heightState, a32 weightState, a32 maxHeartRateState, a32 restingHeartRateState, a32 thresholdState,
            a32 errorState, a32 firstNameState, a32 lastNameState, a32 sportState, a32 profileTextState,
            a32 linkedNameState, a32 profileFlagState, a32 linkedIdState, a32 unitsState, a32 themeState,
            a32 themeFlagState, be3 percentState, a32 displayModeState, a32 displayFlagState, a32 lapFlagState,
            a32 lapDetailState, a32 ergLiveState, be3 ergIntervalState, a32 recordingFlagState, a32 lapModeState,
            a32 lapTriggerState, a32 enabledSportsState, a32 syncFlagState, a32 syncModeState, a32 serviceUserState,
            a32 serviceKeyState, a32 serviceTokenState, a32 serviceSecretState, a32 stravaClientIdState,
            a32 stravaClientSecretState, a32 stravaRedirectState, a32 stravaScopeState, a32 concept2ClientIdState,
            a32 concept2SecretState, a32 concept2RedirectState, a32 concept2TokenState, a32 concept2RefreshState,
            a32 concept2ScopeState, a32 debugFeedbackState, be3 feedbackLevelState, a32 runFieldsState,
            a32 walkingFieldsState, a32 cyclingFieldsState, a32 xcSkiFieldsState, a32 rowingFieldsState) {
        // Each numeric field is trimmed with bh3.l0 and treated as absent when empty; otherwise
        // ih3.E parses it in radix 10, and weight goes through hh3.y. A null parse result is
        // caught by the validity checks below rather than here.
        String ageText = bh3.l0((String) ageState.getValue()).toString();
        if (ageText.length() <= 0) {
            ageText = null;
        }
        Integer age = ageText != null ? ih3.E(10, ageText) : null;
        String heightText = bh3.l0((String) heightState.getValue()).toString();
        if (heightText.length() <= 0) {
            heightText = null;
        }
        Integer height = heightText != null ? ih3.E(10, heightText) : null;
        String weightText = bh3.l0((String) weightState.getValue()).toString();
        if (weightText.length() <= 0) {
            weightText = null;
        }
        Double weight = weightText != null ? hh3.y(weightText) : null;
        String maxHeartRateText = bh3.l0((String) maxHeartRateState.getValue()).toString();
        if (maxHeartRateText.length() <= 0) {
            maxHeartRateText = null;
        }
        Integer maxHeartRate = maxHeartRateText != null ? ih3.E(10, maxHeartRateText) : null;
        String restingHeartRateText = bh3.l0((String) restingHeartRateState.getValue()).toString();
        if (restingHeartRateText.length() <= 0) {
            restingHeartRateText = null;
        }
        Integer restingHeartRate = restingHeartRateText != null ? ih3.E(10, restingHeartRateText) : null;
        String thresholdText = bh3.l0((String) thresholdState.getValue()).toString();
        if (thresholdText.length() <= 0) {
            thresholdText = null;
        }
        Integer thresholdValue = thresholdText != null ? ih3.E(10, thresholdText) : null;
        // A blank field is accepted, anything else has to be a positive number
        boolean ageValid = bh3.S((String) ageState.getValue()) || (age != null && age.intValue() > 0);
        boolean heightValid = bh3.S((String) heightState.getValue()) || (height != null && height.intValue() > 0);
        boolean weightValid = bh3.S((String) weightState.getValue()) || (weight != null && weight.doubleValue() > 0.0);
        boolean maxHeartRateValid = bh3.S((String) maxHeartRateState.getValue())
                || (maxHeartRate != null && maxHeartRate.intValue() > 0);
        boolean restingHeartRateValid = bh3.S((String) restingHeartRateState.getValue())
                || (restingHeartRate != null && restingHeartRate.intValue() > 0);
        boolean thresholdValid = bh3.S((String) thresholdState.getValue())
                || (thresholdValue != null && thresholdValue.intValue() > 0);
        // The profile is built only when all six checks pass. Otherwise errorState receives the
        // message and null is returned, and the holders keep the user's text so it can be
        // corrected.
        if (ageValid && heightValid && weightValid && maxHeartRateValid && restingHeartRateValid && thresholdValid) {
            String firstName = bh3.l0((String) firstNameState.getValue()).toString();
            String lastName = bh3.l0((String) lastNameState.getValue()).toString();
            SportType sport = (SportType) sportState.getValue();
            String profileText = bh3.l0((String) profileTextState.getValue()).toString();
            String linkedName = bh3.l0((String) linkedNameState.getValue()).toString();
            boolean profileFlag = (Boolean) profileFlagState.getValue();
            String linkedId = bh3.l0((String) linkedIdState.getValue()).toString();
            au units = (au) unitsState.getValue();
            e41 theme = (e41) themeState.getValue();
            boolean themeFlag = (Boolean) themeFlagState.getValue();
            int percent = ub4.n(percentState.g(), 0, 100);
            ik displayMode = (ik) displayModeState.getValue();
            boolean displayFlag = (Boolean) displayFlagState.getValue();
            // Unlike the other numbers, a blank threshold keeps the stored profile.A rather than
            // becoming null; "250" would give 250.
            int threshold = thresholdValue != null ? thresholdValue.intValue() : profile.A;
            boolean lapFlag = (Boolean) lapFlagState.getValue();
            // Detail is forced off whenever the lap flag is off. For example, lap flag false with
            // detail true stores false.
            boolean lapDetail = (Boolean) lapFlagState.getValue() && (Boolean) lapDetailState.getValue();
            boolean ergLive = (Boolean) ergLiveState.getValue();
            int ergInterval = xt1.Y(ergIntervalState.g());
            boolean recordingFlag = (Boolean) recordingFlagState.getValue();
            yo1 lapMode = (yo1) lapModeState.getValue();
            xo1 lapTrigger = (xo1) lapTriggerState.getValue();
            Collection enabledSports = (Set) enabledSportsState.getValue();
            // An empty selection is replaced by RUN, WALKING, CYCLING and ROWING, so saving with
            // no sport ticked restores those four; XC_SKI is not in that set.
            if (enabledSports.isEmpty()) {
                enabledSports = gl.m0(new SportType[]{SportType.RUN, SportType.WALKING, SportType.CYCLING,
                        SportType.ROWING});
            }
            Set sports = (Set) enabledSports;
            boolean syncFlag = (Boolean) syncFlagState.getValue();
            vo1 syncMode = (vo1) syncModeState.getValue();
            String serviceUser = bh3.l0((String) serviceUserState.getValue()).toString();
            String serviceKey = bh3.l0((String) serviceKeyState.getValue()).toString();
            String serviceToken = bh3.l0((String) serviceTokenState.getValue()).toString();
            String serviceSecret = bh3.l0((String) serviceSecretState.getValue()).toString();
            String stravaClientId;
            // When keepStoredStravaApp is true, the stored b0 and c0 are kept and the edited text
            // is ignored. Otherwise the trimmed text is used unless bh3.S rejects it, in which
            // case the stored values are kept as well, so blanking the field never clears them.
            if (keepStoredStravaApp) {
                stravaClientId = profile.b0;
            } else {
                stravaClientId = bh3.l0((String) stravaClientIdState.getValue()).toString();
                if (bh3.S(stravaClientId)) {
                    stravaClientId = profile.b0;
                }
            }
            String stravaClientSecret;
            if (keepStoredStravaApp) {
                stravaClientSecret = profile.c0;
            } else {
                stravaClientSecret = bh3.l0((String) stravaClientSecretState.getValue()).toString();
                if (bh3.S(stravaClientSecret)) {
                    stravaClientSecret = profile.c0;
                }
            }
            // The expiry, both tokens and the athlete id are copied from profile unchanged; no
            // holder on this screen feeds them.
            Long keptExpiry = profile.d0;
            String keptAccessToken = profile.e0;
            String keptRefreshToken = profile.f0;
            String stravaRedirectText = bh3.l0((String) stravaRedirectState.getValue()).toString();
            // A blank redirect or scope falls back to the stored profile.g0 and profile.i0.
            String stravaRedirect = bh3.S(stravaRedirectText) ? profile.g0 : stravaRedirectText;
            Long keptAthleteId = profile.h0;
            String stravaScopeText = bh3.l0((String) stravaScopeState.getValue()).toString();
            String stravaScope = bh3.S(stravaScopeText) ? profile.i0 : stravaScopeText;
            // The Concept2 id and secret are written exactly as typed after trimming, so a blank
            // field stores a blank value. Redirect and scope fall back to fixed literals, while
            // token and refresh fall back to the stored m0 and n0.
            String concept2ClientId = bh3.l0((String) concept2ClientIdState.getValue()).toString();
            String concept2Secret = bh3.l0((String) concept2SecretState.getValue()).toString();
            String concept2RedirectText = bh3.l0((String) concept2RedirectState.getValue()).toString();
            String concept2Redirect = bh3.S(concept2RedirectText) ? "examplo://concept2-auth" : concept2RedirectText;
            String concept2TokenText = bh3.l0((String) concept2TokenState.getValue()).toString();
            String concept2Token = bh3.S(concept2TokenText) ? profile.m0 : concept2TokenText;
            String concept2RefreshText = bh3.l0((String) concept2RefreshState.getValue()).toString();
            String concept2Refresh = bh3.S(concept2RefreshText) ? profile.n0 : concept2RefreshText;
            Long keptConcept2Expiry = profile.o0;
            String concept2ScopeText = bh3.l0((String) concept2ScopeState.getValue()).toString();
            String concept2Scope = bh3.S(concept2ScopeText) ? "user:read,results:write" : concept2ScopeText;
            String keptConcept2Value = profile.q0;
            boolean debugFeedback = (Boolean) debugFeedbackState.getValue();
            boolean keptConcept2Flag = profile.s0;
            String keptConcept2Text = profile.t0;
            int feedbackLevel = feedbackLevelState.g();
            Collection runFields = (Set) runFieldsState.getValue();
            // An emptied field set is replaced by that sport's set from dc1 (f0, g0, d0, h0, and
            // e0 for rowing), so unticking every field restores a default rather than storing an
            // empty set.
            Set runFieldSet = (Set) (runFields.isEmpty() ? dc1.f0() : runFields);
            Collection walkingFields = (Set) walkingFieldsState.getValue();
            Set walkingFieldSet = (Set) (walkingFields.isEmpty() ? dc1.g0() : walkingFields);
            Collection cyclingFields = (Set) cyclingFieldsState.getValue();
            Set cyclingFieldSet = (Set) (cyclingFields.isEmpty() ? dc1.d0() : cyclingFields);
            Collection xcSkiFields = (Set) xcSkiFieldsState.getValue();
            Set xcSkiFieldSet = (Set) (xcSkiFields.isEmpty() ? dc1.h0() : xcSkiFields);
            Collection rowingFields = (Set) rowingFieldsState.getValue();
            // UserProfile.a is called positionally, and several positions receive fixed null,
            // false, 0 or 0.0 values. Shifting one argument moves every later value into the wrong
            // field, so check its parameter order and the three trailing ints when adding a field.
            return UserProfile.a(profile, firstName, lastName, sport, age, height, weight, maxHeartRate,
                    restingHeartRate, profileText, linkedName, null, null, ergLive, ergInterval, linkedId, profileFlag,
                    units, theme, displayMode, displayFlag, threshold, lapFlag, lapDetail, recordingFlag, lapMode,
                    lapTrigger, sports, syncFlag, syncMode, serviceUser, null, false, null, null, 0.0, 0, 0, null, null,
                    null, null, null, themeFlag, percent, serviceKey, serviceToken, serviceSecret, stravaClientId,
                    stravaClientSecret, keptExpiry, keptAccessToken, keptRefreshToken, stravaRedirect, keptAthleteId,
                    stravaScope, concept2ClientId, concept2Secret, concept2Redirect, concept2Token, concept2Refresh,
                    keptConcept2Expiry, concept2Scope, keptConcept2Value, debugFeedback, keptConcept2Flag,
                    keptConcept2Text, feedbackLevel, runFieldSet, walkingFieldSet, cyclingFieldSet, xcSkiFieldSet,
                    (Set) (rowingFields.isEmpty() ? dc1.e0() : rowingFields), 8518656, 65520, 0);
        }
        errorState.setValue("Please enter valid profile values.");
        return null;
    }

    /**
     * Builds text such as "50/34 x 11-34". The chainrings are joined with "/"; a cassette of one
     * entry prints its intValue; longer cassettes join the entries returned by f00.F0 and f00.L0
     * with a hyphen. A blank part is passed as null to tu3.a0 before the " x " join.
     */
    public static final String formatGearing(List chainrings, List cassette) {
        String chainringText = f00.K0(chainrings, "/", null, null, null, 62);
        String cassetteText;
        if (cassette.isEmpty()) {
            cassetteText = "";
        } else if (cassette.size() == 1) {
            // Only this branch converts through intValue. The range branch concatenates the
            // objects directly, so a Double entry of 11.0 prints as "11.0" there.
            cassetteText = String.valueOf(((Number) f00.F0(cassette)).intValue());
        } else {
            Object smallest = f00.F0(cassette);
            Object largest = f00.L0(cassette);
            cassetteText = smallest + "-" + largest;
        }
        return f00.K0(tu3.a0(new String[]{bh3.S(chainringText) ? null : chainringText,
                bh3.S(cassetteText) ? null : cassetteText}), " x ", null, null, null, 62);
    }

    /**
     * Returns g() of the holder. The section checks in settingsScreen call it again for every card
     * rather than caching the result.
     */
    public static final int intStateValue(be3 state) {
        return state.g();
    }

    /**
     * Builds the edited profile through buildProfile, then, only if validation passed, writes
     * linkedName and linkedId into their holders. It then hands onProfileChange a second copy that
     * carries those two values trimmed. On failure nothing is written and errorState holds
     * buildProfile's message.
     */
    public static final void saveProfileWithLinkedValues(py0 onProfileChange, UserProfile profile,
            boolean keepStoredStravaApp, a32 ageState, a32 heightState, a32 weightState, a32 maxHeartRateState,
            a32 restingHeartRateState, a32 thresholdState, a32 errorState, a32 firstNameState, a32 lastNameState,
            a32 sportState, a32 profileTextState, a32 linkedNameState, a32 profileFlagState, a32 linkedIdState,
            a32 unitsState, a32 themeState, a32 themeFlagState, be3 percentState, a32 displayModeState,
            a32 displayFlagState, a32 lapFlagState, a32 lapDetailState, a32 ergLiveState, be3 ergIntervalState,
            a32 recordingFlagState, a32 lapModeState, a32 lapTriggerState, a32 enabledSportsState, a32 syncFlagState,
            a32 syncModeState, a32 serviceUserState, a32 serviceKeyState, a32 serviceTokenState,
            a32 serviceSecretState, a32 stravaClientIdState, a32 stravaClientSecretState, a32 stravaRedirectState,
            a32 stravaScopeState, a32 concept2ClientIdState, a32 concept2SecretState, a32 concept2RedirectState,
            a32 concept2TokenState, a32 concept2RefreshState, a32 concept2ScopeState, a32 debugFeedbackState,
            be3 feedbackLevelState, a32 runFieldsState, a32 walkingFieldsState, a32 cyclingFieldsState,
            a32 xcSkiFieldsState, a32 rowingFieldsState, String linkedName, String linkedId) {
        UserProfile updated = buildProfile(profile, keepStoredStravaApp, ageState, heightState, weightState,
                maxHeartRateState, restingHeartRateState, thresholdState, errorState, firstNameState, lastNameState,
                sportState, profileTextState, linkedNameState, profileFlagState, linkedIdState, unitsState, themeState,
                themeFlagState, percentState, displayModeState, displayFlagState, lapFlagState, lapDetailState,
                ergLiveState, ergIntervalState, recordingFlagState, lapModeState, lapTriggerState, enabledSportsState,
                syncFlagState, syncModeState, serviceUserState, serviceKeyState, serviceTokenState, serviceSecretState,
                stravaClientIdState, stravaClientSecretState, stravaRedirectState, stravaScopeState,
                concept2ClientIdState, concept2SecretState, concept2RedirectState, concept2TokenState,
                concept2RefreshState, concept2ScopeState, debugFeedbackState, feedbackLevelState, runFieldsState,
                walkingFieldsState, cyclingFieldsState, xcSkiFieldsState, rowingFieldsState);
        if (updated == null) {
            return;
        }
        // The holders receive the raw strings while the profile gets trimmed ones. buildProfile
        // has already run with the old holder text, and the copy below overrides those two fields.
        linkedNameState.setValue(linkedName);
        linkedIdState.setValue(linkedId);
        onProfileChange.i(UserProfile.a(updated, null, null, null, null, null, null, null, null, null,
                bh3.l0(linkedName).toString(), null, null, false, 0, bh3.l0(linkedId).toString(), false, null, null,
                null, false, 0, false, false, false, null, null, null, false, null, null, null, false, null, null, 0.0,
                0, 0, null, null, null, null, null, false, 0, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, false, false, null, 0, null, null, null, null,
                null, -524801, -1, 16383));
    }

    /**
     * Sets the local toggle first, then sends a copy of the stored profile with only the debug
     * flag replaced. Unsaved edits sitting in the screen's other holders are therefore not
     * included in this change.
     */
    public static final void saveDebugFeedback(py0 onProfileChange, UserProfile profile, a32 debugFeedbackState,
            boolean enabled) {
        debugFeedbackState.setValue(enabled);
        onProfileChange.i(UserProfile.a(profile, null, null, null, null, null, null, null, null, null, null, null,
                null, false, 0, null, false, null, null, null, false, 0, false, false, false, null, null, null, false,
                null, null, null, false, null, null, 0.0, 0, 0, null, null, null, null, null, false, 0, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                enabled, false, null, 0, null, null, null, null, null, -1, -1, 16351));
    }

    /**
     * Differs from tealActionButton in its background color, its label ad4.Z and its change
     * tracking: onClick is compared only when the caller's slot bits (changed & 6) are zero, and
     * modifier only when (changed & 0x30) is zero.
     */
    public static final void darkActionButton(int changed, ey0 onClick, kz0 composer, f02 modifier, boolean enabled) {
        composer.d0(626139491);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        dirty = ((changed & 0x30) == 0 ? dirty | (composer.g(modifier) ? 32 : 16) : dirty) | 0x180;
        if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
            f02 sizedModifier = mb3.g(modifier, 48.0F);
            long background = y44.d(4279243800L);
            long content = l00.c;
            bt colors = ct.a(background, content, l00.b(0.45F, y44.d(4279243800L)), l00.b(0.72F, content), composer,
                    0);
            x20 label = ad4.Z;
            // Assigned before the button is emitted, so the ae restart object captures true on
            // this path and the caller's value on the skipped one.
            enabled = true;
            tx1.d(onClick, sizedModifier, true, null, colors, null, null, null, label, composer,
                    dirty & 0xe | 0x30000000 | dirty & 0x380, 488);
        } else {
            composer.W();
        }
        xq2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new ae(onClick, modifier, enabled, changed);
        }
    }

    public static final void stravaConnectButton(ey0 onClick, f02 modifier, boolean enabled, kz0 composer,
            int changed, int defaults) {
        composer.d0(1152762519);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.i(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of defaults marks modifier as omitted and bit 4 marks enabled as omitted. An
        // omitted argument gets its slot filled with 0x30 or 0x180 without a comparison, and its
        // value is replaced by c02.a or true before drawing.
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.g(modifier) ? 32 : 16;
        }
        int enabledDefault = defaults & 4;
        if (enabledDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer.h(enabled) ? 256 : 128;
        }
        if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
            if (modifierDefault != 0) {
                modifier = c02.a;
            }
            if (enabledDefault != 0) {
                enabled = true;
            }
            // Draws the image resource with its content description, and passes enabled together
            // with onClick into ad4.v on a modifier of fixed size 48.
            tu3.d(ad4.R(R.drawable.strava_connect_with_strava_orange, composer), "Connect with Strava",
                    ad4.v(mb3.g(modifier, 48.0F), enabled, null, onClick, 14), null, z90.b, 0.0F, composer, 24632, 104);
        } else {
            composer.W();
        }
        xq2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new hq0(onClick, modifier, enabled, changed, defaults, 1);
        }
    }

    /**
     * Shows the upload control for one import. It collects ids from the workouts whose b() is
     * true, emits nothing when there are none, shows a sign-in hint without a usable session, and
     * otherwise shows a button, an optional result message and, when requested, a dialog.
     */
    public static final void importUploadSection(WorkoutImport workoutImport, kz0 composer, int changed) {
        String importId = workoutImport.a;
        composer.d0(-59439477);
        int dirty = (composer.i(workoutImport) ? 4 : 2) | changed;
        if (composer.T(dirty & 1, (dirty & 3) != 2)) {
            Iterable workouts = (Iterable) workoutImport.c.values();
            ArrayList selectedWorkouts = new ArrayList<>();
            for (Object workout : workouts) {
                if (((ImportedWorkout) workout).b()) {
                    selectedWorkouts.add(workout);
                }
            }
            ArrayList workoutIds = new ArrayList<>();
            int selectedCount = selectedWorkouts.size();
            for (int index = 0; index < selectedCount; index++) {
                Long workoutId = ((ImportedWorkout) selectedWorkouts.get(index)).b;
                if (workoutId != null) {
                    workoutIds.add(workoutId);
                }
            }
            // Workouts with a null id are skipped. The remaining ids go through f00.h1 and f00.e1
            // before the emptiness check.
            List uploadIds = f00.e1(f00.h1(workoutIds));
            // With no ids, only restart object variant 0 is attached before returning. The account
            // lookup and the holders below are not reached on this path.
            if (uploadIds.isEmpty()) {
                xq2 restartScope = composer.u();
                if (restartScope != null) {
                    restartScope.d = new d14(workoutImport, changed, 0);
                }
                return;
            }
            Context applicationContext = ((Context) composer.k(sa.b)).getApplicationContext();
            // Casting the application context to BraviFenApp throws ClassCastException if the app
            // runs under any other Application class.
            AppGraph appGraph = ((BraviFenApp) applicationContext).b();
            // Field j of appGraph.f is read as the status flow. It is collected with an offline,
            // signed-out SyncStatus as its second argument, and only field c, the account, is used
            // afterwards.
            zj syncStatusFlow = (zj) appGraph.f.j;
            AccountState signedOut = new AccountState(false, null, null, null, null, null, null, null, null, 1023);
            ConnectionMode offline = ConnectionMode.OFFLINE;
            AccountState currentAccount = ((SyncStatus) androidx.compose.runtime.d.a(syncStatusFlow,
                    new SyncStatus(false, offline, signedOut, 0, 0L), null, composer, 64, 2).getValue()).c;
            Object remembered = composer.Q();
            ff empty = n40.a;
            if (remembered == empty) {
                remembered = ad4.B(composer);
                composer.m0(remembered);
            }
            ob0 coroutineScope = (ob0) remembered;
            String token = currentAccount.b;
            // A new import id or token replaces the dialog and message holders with fresh ones,
            // false and null. uploadingState is created once and kept across both changes.
            boolean invalid = composer.g(importId) | composer.g(token);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = androidx.compose.runtime.d.j(Boolean.FALSE);
                composer.m0(remembered);
            }
            a32 dialogVisibleState = (a32) remembered;
            remembered = composer.Q();
            if (remembered == empty) {
                remembered = androidx.compose.runtime.d.j(Boolean.FALSE);
                composer.m0(remembered);
            }
            a32 uploadingState = (a32) remembered;
            invalid = composer.g(importId) | composer.g(token);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = androidx.compose.runtime.d.j(null);
                composer.m0(remembered);
            }
            rf3 resultMessageState = (a32) remembered;
            // Any of three conditions leads to the hint: account flag a is false, the token is
            // null, or bh3.S rejects it. That path closes its group with q(false) and returns
            // after attaching restart variant 1.
            if (!currentAccount.a || token == null || bh3.S(token)) {
                composer.c0(-1234163964);
                kq3.b("Imported workouts are saved on this phone. Sign in through Settings \u2192 examplo.example to upload them.",
                        null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, ((hv3) composer.k(jv3.a)).l, composer, 6,
                        0, 131070);
                composer.q(false);
                xq2 restartScope = composer.u();
                if (restartScope != null) {
                    restartScope.d = new d14(workoutImport, changed, 1);
                }
                return;
            }
            composer.c0(-1233991945);
            composer.q(false);
            invalid = composer.g(dialogVisibleState);
            remembered = composer.Q();
            if (invalid || remembered == empty) {
                remembered = new r73(dialogVisibleState, 5);
                composer.m0(remembered);
            }
            // The button's r73 action is tied to the dialog holder, and the negated uploading flag
            // is passed as its third argument.
            tx1.r((ey0) remembered, null, !(Boolean) uploadingState.getValue(), null, null, null, null,
                    lf0.S(-980913923, new pj3(currentAccount, 1), composer), composer, 805306368, 506);
            String resultMessage = (String) resultMessageState.getValue();
            if (resultMessage == null) {
                composer.c0(-1233832358);
            } else {
                composer.c0(-1233832357);
                kq3.b(resultMessage, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        ((hv3) composer.k(jv3.a)).l, composer, 0, 0, 131070);
            }
            composer.q(false);
            // The dialog receives four lambdas: m50 from the uploading and dialog holders; cs1
            // holding the scope, graph, account, import and the three holders; us1 from the dialog
            // and uploading holders; and bl3 from the ids and the account.
            if ((Boolean) dialogVisibleState.getValue()) {
                composer.c0(-1286721811);
                invalid = composer.g(dialogVisibleState);
                remembered = composer.Q();
                if (invalid || remembered == empty) {
                    remembered = new m50(uploadingState, dialogVisibleState, 5);
                    composer.m0(remembered);
                }
                tx1.a((ey0) remembered,
                        lf0.S(1475643734, new cs1(coroutineScope, appGraph, currentAccount, workoutImport,
                        resultMessageState, dialogVisibleState, uploadingState, 2), composer),
                        null, lf0.S(1886254100, new us1(dialogVisibleState, uploadingState, 2), composer), qa.h,
                        lf0.S(354686001, new bl3(5, uploadIds, currentAccount), composer), null, 0L, 0L, 0L, 0L, null,
                        composer, 1772592, 16276);
                composer.q(false);
            } else {
                composer.c0(-1230993129);
                composer.q(false);
            }
        } else {
            composer.W();
        }
        xq2 restartScope = composer.u();
        if (restartScope != null) {
            restartScope.d = new d14(workoutImport, changed, 2);
        }
    }

    /**
     * Binary search over values in ascending order. It returns the index of a match, or
     * -(insertion point + 1). For [10, 20, 30], key 20 returns 1 and key 25 ends with low = 2,
     * returning -3; an empty array returns -1. With duplicates, any matching index may be
     * returned.
     */
    public static final int binarySearchLong(long[] values, long key) {
        int high = values.length - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high exceeds
            // Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            long midValue = values[mid];
            if (key > midValue) {
                low = mid + 1;
            } else if (key >= midValue) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return -(low + 1);
    }

    /**
     * Maps heart rate over max heart rate to a zone, each lower bound inclusive. For example, 150
     * over 190 is 0.789, which gives Z3, while exactly 0.6 gives Z2. Missing values, a max of zero
     * or below, a ratio under 0.5, or a ratio over 1.05 (200 over 190 is 1.053) return UNKNOWN.
     */
    public static final TrainingZone zoneForRatio(Integer heartRate, Integer maxHeartRate) {
        TrainingZone trainingZone = TrainingZone.UNKNOWN;
        if (heartRate == null || maxHeartRate == null || maxHeartRate.intValue() <= 0) {
            return trainingZone;
        }
        double ratio = ((double) heartRate.intValue()) / ((double) maxHeartRate.intValue());
        if (ratio < 0.5d) {
            return trainingZone;
        }
        if (ratio < 0.6d) {
            return TrainingZone.Z1;
        }
        if (ratio < 0.7d) {
            return TrainingZone.Z2;
        }
        if (ratio < 0.8d) {
            return TrainingZone.Z3;
        }
        if (ratio < 0.9d) {
            return TrainingZone.Z4;
        }
        return ratio <= 1.05d ? TrainingZone.Z5 : trainingZone;
    }

    /**
     * Positive grades add 0.05 per unit and negative ones 0.03 per unit to 1.0 before ub4.l is
     * applied with 0.6 and maxFactor. For example, grade 4 gives 1.2 and grade -10 gives 0.7
     * before that call. A null grade returns 1.0 without calling ub4.l at all.
     */
    public static final double scaleFactor(Double grade, double maxFactor) {
        if (grade != null) {
            double doubleValue = grade.doubleValue();
            return ub4.l(((doubleValue >= 0.0d ? 0.05d : 0.03d) * doubleValue) + 1.0d, 0.6d, maxFactor);
        }
        return 1.0d;
    }

    /**
     * Built lazily on the first call and stored in timelineIcon, so later calls return the same
     * object. The path coordinates are fixed literals, and changing any one of them changes the
     * drawn shape.
     */
    public static final d81 getTimelineIcon() {
        d81 icon = timelineIcon;
        if (icon != null) {
            return icon;
        }
        c81 builder = new c81("Filled.Timeline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        te3 fill = new te3(l00.b);
        c5 path = ll2.d(23.0F, 8.0F);
        path.f(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
        path.f(-0.18F, 0.0F, -0.35F, -0.02F, -0.51F, -0.07F);
        path.j(-3.56F, 3.55F);
        path.d(16.98F, 13.64F, 17.0F, 13.82F, 17.0F, 14.0F);
        path.f(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
        path.m(-2.0F, -0.9F, -2.0F, -2.0F);
        path.f(0.0F, -0.18F, 0.02F, -0.36F, 0.07F, -0.52F);
        path.j(-2.55F, -2.55F);
        path.d(10.36F, 10.98F, 10.18F, 11.0F, 10.0F, 11.0F);
        path.m(-0.36F, -0.02F, -0.52F, -0.07F);
        path.j(-4.55F, 4.56F);
        path.d(4.98F, 15.65F, 5.0F, 15.82F, 5.0F, 16.0F);
        path.f(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
        path.m(-2.0F, -0.9F, -2.0F, -2.0F);
        path.m(0.9F, -2.0F, 2.0F, -2.0F);
        path.f(0.18F, 0.0F, 0.35F, 0.02F, 0.51F, 0.07F);
        path.j(4.56F, -4.55F);
        path.d(8.02F, 9.36F, 8.0F, 9.18F, 8.0F, 9.0F);
        path.f(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
        path.m(2.0F, 0.9F, 2.0F, 2.0F);
        path.f(0.0F, 0.18F, -0.02F, 0.36F, -0.07F, 0.52F);
        path.j(2.55F, 2.55F);
        path.d(14.64F, 12.02F, 14.82F, 12.0F, 15.0F, 12.0F);
        path.m(0.36F, 0.02F, 0.52F, 0.07F);
        path.j(3.55F, -3.56F);
        path.d(19.02F, 8.35F, 19.0F, 8.18F, 19.0F, 8.0F);
        path.f(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
        path.l(23.0F, 6.9F, 23.0F, 8.0F);
        path.b();
        c81.a(builder, path.f, fill, null, 1.0F, 0, 2, 1.0F);
        return timelineIcon = builder.b();
    }

    /**
     * Haversine distance in meters on a sphere of radius 6,371,000 m, with inputs in degrees: a =
     * sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), result = 2R·atan2(√a, √(1−a)). For example,
     * one degree of latitude along a meridian gives about 111,195 m.
     */
    public static final double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        double radians = Math.toRadians(lat2 - lat1);
        double radians2 = Math.toRadians(lon2 - lon1);
        double sin = Math.sin(radians / 2.0d);
        double cos = Math.cos(Math.toRadians(lat1));
        double cos2 = Math.cos(Math.toRadians(lat2)) * cos;
        double sin2 = Math.sin(radians2 / 2.0d);
        return Math.atan2(Math.sqrt((sin2 * sin2 * cos2) + (sin * sin)), Math.sqrt(1.0d - ((sin2 * sin2 * cos2) + (sin * sin)))) * 2.0d * 6371000.0d;
    }

    /**
     * Only builds an explicit intent for RecordingService; starting it is left to the caller. A
     * null sport leaves the "sport" extra absent rather than storing null.
     */
    public static Intent recordingIntent(Context context, RecordingAction action, SportType sport) {
        Intent intent = new Intent(context, RecordingService.class);
        intent.putExtra("action", action);
        if (sport != null) {
            intent.putExtra("sport", sport);
        }
        return intent;
    }

    // Linear interpolation over (x, y) pairs sorted by x, clamped to the first and last entry
    public static final double interpolateTable(double x, List points) {
        // An empty list returns 1.0. For example, with points (0,1) and (10,3), x = 4 gives 1 +
        // (3−1)·0.4 = 1.8, x = -5 gives 1 and x = 20 gives 3.
        if (points.isEmpty()) {
            return 1.0;
        }
        if (x <= ((Number) ((hc2) f00.F0(points)).f).doubleValue()) {
            return ((Number) ((hc2) f00.F0(points)).g).doubleValue();
        }
        if (x >= ((Number) ((hc2) f00.L0(points)).f).doubleValue()) {
            return ((Number) ((hc2) f00.L0(points)).g).doubleValue();
        }
        int last = points.size() - 1;
        int index = 0;
        while (index < last) {
            hc2 start = (hc2) points.get(index);
            double startX = ((Number) start.f).doubleValue();
            double startY = ((Number) start.g).doubleValue();
            index++;
            hc2 end = (hc2) points.get(index);
            double endX = ((Number) end.f).doubleValue();
            double endY = ((Number) end.g).doubleValue();
            if (startX <= x && x <= endX) {
                // A zero-width segment returns its end y, which avoids dividing by zero.
                if (endX == startX) {
                    return endY;
                }
                return (endY - startY) * ((x - startX) / (endX - startX)) + startY;
            }
        }
        // Reached only when x falls inside no segment, for instance when the points are not sorted
        // by x.
        return ((Number) ((hc2) f00.L0(points)).g).doubleValue();
    }

    /**
     * abs(value) <= Double.MAX_VALUE is false for both infinities and for NaN, since any
     * comparison with NaN is false. For example, null, 0.0, NaN and -3.0 give false, while 1e-300
     * gives true.
     */
    public static final boolean isPositiveFinite(Double value) {
        return value != null && Math.abs(value.doubleValue()) <= Double.MAX_VALUE && value > 0.0;
    }

    /**
     * Measures children startIndex up to endIndex-1 of one line in two passes. First, children
     * without a positive weight are measured within the remaining main-axis space, and their sizes
     * plus spacing add up in fixedSpace. Then the space left, minus the spacing between weighted
     * children, is split among weighted children by weight; policy.c computes positions and
     * policy.f builds the result.
     */
    public static final qy1 measureRowColumn(ty2 policy, int mainAxisMin, int crossAxisMin, int mainAxisMax,
            int crossAxisMax, int spacing, ry1 scope, List measurables, hf2[] placeables, int startIndex, int endIndex,
            int[] crossAxisOffsets, int currentLineIndex) {
        long spacingLong = spacing;
        int childCount = endIndex - startIndex;
        int[] childMainSizes = new int[childCount];
        int crossAxisSpace = 0;
        int weightChildrenCount = 0;
        boolean anyAlignmentLine = false;
        int fixedSpace = 0;
        int spaceAfterLast = 0;
        float totalWeight = 0.0F;
        for (int index = startIndex; index < endIndex; index++) {
            ky1 child = (ky1) measurables.get(index);
            uy2 childData = mt2.p(child);
            float weight = mt2.r(childData);
            // The flag is only checked until the first child whose alignment is an xb0; later
            // children are not inspected for it.
            if (!anyAlignmentLine) {
                y44 alignment = childData != null ? childData.c : null;
                anyAlignmentLine = alignment instanceof xb0;
            }
            if (weight > 0.0F) {
                totalWeight += weight;
                weightChildrenCount++;
            } else {
                hf2 placeable = placeables[index];
                int remaining = mainAxisMax - fixedSpace;
                // Already measured placeables are reused. A null slot is measured now with a
                // main-axis maximum that stays unbounded when mainAxisMax is Integer.MAX_VALUE and
                // is otherwise the remaining space clamped at 0.
                if (placeable == null) {
                    int maxMain;
                    if (mainAxisMax == Integer.MAX_VALUE) {
                        maxMain = Integer.MAX_VALUE;
                    } else {
                        maxMain = remaining < 0 ? 0 : remaining;
                    }
                    placeable = child.e(policy.d(0, maxMain, crossAxisMax, false));
                }
                int mainSize = policy.i(placeable);
                int crossSize = policy.e(placeable);
                childMainSizes[index - startIndex] = mainSize;
                int available = remaining - mainSize;
                if (available < 0) {
                    available = 0;
                }
                // Spacing after a child is cut to what still fits. For example, with 100 remaining
                // and a 96-wide child, spacing 8 counts as 4; the last value is remembered so it
                // can be removed when no weighted child follows.
                spaceAfterLast = Math.min(spacing, available);
                fixedSpace += mainSize + spaceAfterLast;
                crossAxisSpace = Math.max(crossAxisSpace, crossSize);
                placeables[index] = placeable;
            }
        }
        int weightedSpace;
        if (weightChildrenCount == 0) {
            // With no weighted children, the spacing after the last fixed child is removed. For
            // example, two 30-wide children with spacing 8 give 30+8+30+8 = 76, minus 8 = 68.
            fixedSpace -= spaceAfterLast;
            weightedSpace = 0;
        } else {
            // Weighted children need (count−1)·spacing between them. The target is mainAxisMax, or
            // mainAxisMin when the maximum is unbounded, and the result is clamped at zero.
            long weightedSpacing = (weightChildrenCount - 1) * spacingLong;
            long remainingToTarget = (mainAxisMax != Integer.MAX_VALUE ? mainAxisMax : mainAxisMin) - fixedSpace
                    - weightedSpacing;
            if (remainingToTarget < 0L) {
                remainingToTarget = 0L;
            }
            // This loop subtracts every child's rounded share, leaving only the rounding
            // remainder. For example, 100 over weights 1, 1, 1 gives 33.33 per unit, each share
            // rounds to 33, and 1 is left over.
            float weightUnitSpace = remainingToTarget / totalWeight;
            for (int index = startIndex; index < endIndex; index++) {
                remainingToTarget -= (long) Math.round(mt2.r(mt2.p((ky1) measurables.get(index))) * weightUnitSpace);
            }
            int weightedSum = 0;
            for (int index = startIndex; index < endIndex; index++) {
                if (placeables[index] == null) {
                    ky1 child = (ky1) measurables.get(index);
                    uy2 childData = mt2.p(child);
                    float weight = mt2.r(childData);
                    if (!(weight > 0.0F)) {
                        va1.b("All weights <= 0 should have placeables");
                    }
                    // The remainder is handed out one unit at a time in child order, +1 or −1
                    // until it reaches zero. In the 100 over three example, the first weighted
                    // child gets 34 and the other two get 33.
                    int remainderUnit = Long.signum(remainingToTarget);
                    remainingToTarget -= (long) remainderUnit;
                    int childMainSize = Math.max(0, Math.round(weightUnitSpace * weight) + remainderUnit);
                    // When childData is null or its field b is true, the minimum main size equals
                    // the computed size; otherwise the minimum is 0, and the child may come out
                    // smaller.
                    hf2 placeable = child.e(policy.d(
                            (childData != null ? childData.b : true) && childMainSize != Integer.MAX_VALUE
                                    ? childMainSize : 0,
                            childMainSize, crossAxisMax, true));
                    int mainSize = policy.i(placeable);
                    int crossSize = policy.e(placeable);
                    childMainSizes[index - startIndex] = mainSize;
                    weightedSum += mainSize;
                    crossAxisSpace = Math.max(crossAxisSpace, crossSize);
                    placeables[index] = placeable;
                }
            }
            // Clamped into the range from 0 to mainAxisMax − fixedSpace, so fixed and weighted
            // space together never exceed the maximum.
            weightedSpace = (int) (weightedSum + weightedSpacing);
            int maxWeightedSpace = mainAxisMax - fixedSpace;
            if (weightedSpace < 0) {
                weightedSpace = 0;
            }
            if (weightedSpace > maxWeightedSpace) {
                weightedSpace = maxWeightedSpace;
            }
        }
        int afterAlignmentLine;
        int beforeAlignmentLine;
        // before takes the largest alignment-line position and after the largest size below it.
        // For example, a child 40 high with its line at 30 adds 30 and 10. A child reporting
        // Integer.MIN_VALUE contributes 0 to both.
        if (anyAlignmentLine) {
            beforeAlignmentLine = 0;
            afterAlignmentLine = 0;
            for (int index = startIndex; index < endIndex; index++) {
                hf2 placeable = placeables[index];
                Object parentData = placeable.j();
                uy2 childData = parentData instanceof uy2 ? (uy2) parentData : null;
                y44 alignment = childData != null ? childData.c : null;
                Integer alignmentLinePosition = alignment != null ? alignment.j(placeable) : null;
                if (alignmentLinePosition != null) {
                    int position = alignmentLinePosition.intValue();
                    int crossSize = policy.e(placeable);
                    beforeAlignmentLine = Math.max(beforeAlignmentLine,
                            position != Integer.MIN_VALUE ? alignmentLinePosition.intValue() : 0);
                    if (position == Integer.MIN_VALUE) {
                        position = crossSize;
                    }
                    afterAlignmentLine = Math.max(afterAlignmentLine, crossSize - position);
                }
            }
        } else {
            afterAlignmentLine = 0;
            beforeAlignmentLine = 0;
        }
        int mainAxisLayoutSize = fixedSpace + weightedSpace;
        // The main size is at least mainAxisMin. The cross size is at least crossAxisMin and at
        // least the combined space above and below the alignment line.
        int mainAxisSize = Math.max(mainAxisLayoutSize < 0 ? 0 : mainAxisLayoutSize, mainAxisMin);
        int crossAxisSize = Math.max(crossAxisSpace, Math.max(crossAxisMin, afterAlignmentLine + beforeAlignmentLine));
        int[] mainAxisPositions = new int[childCount];
        policy.c(mainAxisSize, childMainSizes, mainAxisPositions, scope);
        return policy.f(placeables, scope, beforeAlignmentLine, mainAxisPositions, mainAxisSize, crossAxisSize,
                crossAxisOffsets, currentLineIndex, startIndex, endIndex);
    }

    // Alternates the characters of both strings; the first may be at most one character longer
    public static String interleave(String first, String second) {
        // For example, "ace" and "bd" give "abcde", and "ab" and "cd" give "acbd". For any other
        // length difference, x5.m is called with a message and null is returned.
        int lengthDifference = first.length() - second.length();
        if (lengthDifference >= 0 && lengthDifference <= 1) {
            int length = first.length();
            StringBuilder builder = new StringBuilder(second.length() + length);
            for (int index = 0; index < first.length(); index++) {
                builder.append(first.charAt(index));
                if (second.length() > index) {
                    builder.append(second.charAt(index));
                }
            }
            return builder.toString();
        }
        x5.m("Invalid input received");
        return null;
    }

    public static final long applyAlpha(float alpha, long color) {
        // A NaN alpha, or an alpha of 1 or more, returns color unchanged. Otherwise l00.b receives
        // l00.d(color) multiplied by alpha, together with color.
        return (Float.isNaN(alpha) || alpha >= 1.0f) ? color : l00.b(l00.d(color) * alpha, color);
    }

    public static final void registerApply(kz0 composer, py0 block) {
        // Wraps block in v10 with variant 2 and passes it to composer.b with vv3.a as the value.
        composer.b(new v10(block, 2), vv3.a);
    }

    /**
     * Stores value and calls block with it, unless S is false and the slot already equals value
     * under da2.l. settingsScreen uses it for the measure policy and the locals of its column and
     * chip row.
     */
    public static final void setNodeValue(ty0 block, kz0 composer, Object value) {
        if (!composer.S && da2.l(composer.Q(), value)) {
            return;
        }
        composer.m0(value);
        composer.b(block, value);
    }

    /**
     * Looks type up in b23.c; a missing type uses the pair (1.0, 1.12). Only field f, the first
     * number, is returned, so an unknown type yields 1.0.
     */
    public static final double baseFactor(ff3 type) {
        hc2 range = (hc2) b23.c.get(type);
        if (range == null) {
            range = new hc2(1.0, 1.12);
        }
        double lower = ((Number) range.f).doubleValue();
        ((Number) range.g).doubleValue();
        return lower;
    }

    /**
     * Stores value whenever S is true or the stored value differs under da2.l, but calls block
     * only when S is false. setNodeValue, by contrast, also calls block while S is true.
     */
    public static final void updateNodeValue(ty0 block, kz0 composer, Object value) {
        boolean inserting = composer.S;
        if (inserting || !da2.l(composer.Q(), value)) {
            composer.m0(value);
            if (!inserting) {
                composer.b(block, value);
            }
        }
    }
}
