/*
 * Implements three suspendable actions chosen by stateIndex, each holding six untyped arguments.
 * Modes 0 and 1 turn a JSON payload into an encrypted message through
 * MessageCrypto.encryptMessage. Mode 2 starts a scanner scan when a flag state is set. invoke
 * first uses create to make a fresh copy bound to the given continuation and then runs
 * invokeSuspend on it with unit. Mode 2's invoke discards that result and returns unit.
 */
package unnamed;

import android.content.Context;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

import org.json.JSONObject;

public final class ContinuationAction extends SuspendBlock implements ObjectPairOperation {
    /**
     * Picks the mode in create and invokeSuspend: 0 and 1 are the encryption modes, and any other
     * value is the scan mode.
     */
    public final int stateIndex;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final Object arg6;

    public ContinuationAction(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, TaskContinuation continuation, int stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.arg1 = obj;
        this.arg2 = obj2;
        this.arg3 = obj3;
        this.arg4 = obj4;
        this.arg5 = obj5;
        this.arg6 = obj6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitValue unit = UnitValue.INSTANCE;
        TaskScope scope = (TaskScope) obj;
        TaskContinuation continuation = (TaskContinuation) obj2;
        switch (this.stateIndex) {
            case 0:
                return ((ContinuationAction) create(continuation, scope)).invokeSuspend(unit);
            case 1:
                return ((ContinuationAction) create(continuation, scope)).invokeSuspend(unit);
            default:
                ((ContinuationAction) create(continuation, scope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final TaskContinuation create(TaskContinuation continuation, Object obj) {
        // Copies all six arguments into a new instance with the same mode, casting them to that
        // mode's types. The scope argument is not kept.
        switch (this.stateIndex) {
            case 0:
                return new ContinuationAction((String) this.arg1, (String) this.arg2, (BlockStore) this.arg3, (Contact) this.arg4, (JSONObject) this.arg5, (List) this.arg6, continuation, 0);
            case 1:
                return new ContinuationAction((String) this.arg1, (String) this.arg2, (BlockStore) this.arg3, (Contact) this.arg4, (JSONObject) this.arg5, (List) this.arg6, continuation, 1);
            default:
                return new ContinuationAction((MutableValue) this.arg1, (Context) this.arg2, (Clock) this.arg3, (Clock) this.arg4, (Pm5BleScanner) this.arg5, (MutableValue) this.arg6, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (this.stateIndex) {
                case 0: {
                    ErrorChecks.throwOnFailure(obj);
                    SecureRandom random = MessageCrypto.RANDOM;
                    String str = (String) this.arg1;
                    // Mode 0 null-checks only the first string, so the second may be null here,
                    // unlike in mode 1.
                    str.getClass();
                    String str2 = (String) this.arg2;
                    String str3 = ((BlockStore) this.arg3).accountId;
                    String str4 = ((Contact) this.arg4).id;
                    JSONObject jSONObject = (JSONObject) this.arg5;
                    // getString throws JSONException when "type" or "data" is missing, and the
                    // error leaves through rethrow.
                    String string = jSONObject.getString("type");
                    string.getClass();
                    String string2 = jSONObject.getString("data");
                    string2.getClass();
                    // "data" must be standard Base64; invalid input throws
                    // IllegalArgumentException from the decoder.
                    byte[] bArrDecode = Base64.getDecoder().decode(string2);
                    bArrDecode.getClass();
                    // Passes the creation time from "created_at_ms" along with the account id, the
                    // contact id and the list argument.
                    return MessageCrypto.encryptMessage(str, str2, str3, str4, string, bArrDecode, (List) this.arg6, jSONObject.getLong("created_at_ms"));
                }
                case 1: {
                    ErrorChecks.throwOnFailure(obj);
                    SecureRandom random = MessageCrypto.RANDOM;
                    String str5 = (String) this.arg1;
                    str5.getClass();
                    String str6 = (String) this.arg2;
                    // Unlike mode 0, mode 1 also null-checks the second string before any JSON is
                    // read.
                    str6.getClass();
                    String str7 = ((BlockStore) this.arg3).accountId;
                    String str8 = ((Contact) this.arg4).id;
                    JSONObject jSONObject2 = (JSONObject) this.arg5;
                    String string3 = jSONObject2.getString("type");
                    string3.getClass();
                    String string4 = jSONObject2.getString("data");
                    string4.getClass();
                    byte[] bArrDecode2 = Base64.getDecoder().decode(string4);
                    bArrDecode2.getClass();
                    return MessageCrypto.encryptMessage(str5, str6, str7, str8, string3, bArrDecode2, (List) this.arg6, jSONObject2.getLong("created_at_ms"));
                }
                default: {
                    ErrorChecks.throwOnFailure(obj);
                    MutableValue p = (MutableValue) this.arg1;
                    // Resets the flag before starting the scan, so the scan starts only when the
                    // flag is true and the flag is false again afterwards.
                    if ((Boolean) p.getValue()) {
                        p.setValue(Boolean.FALSE);
                        TextNormalizer.startScanIfNeeded((Context) this.arg2, (Clock) this.arg3, (Clock) this.arg4, (Pm5BleScanner) this.arg5, (MutableValue) this.arg6);
                    }
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
