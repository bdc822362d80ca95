/*
 * Starts one of two background jobs when a() is called, chosen by which constructor built the
 * instance. State 0 holds an account session, config options and a conversation request, and
 * raises the loading flag before launching. State 1 holds an Android Context, a wearable request
 * and an extra a32, and hands loading to the task without setting it. Both launch a CoroutineTask
 * through dc1.v0 on the stored scope and return vv3.a at once, without waiting for the task.
 */
package unnamed;

import android.content.Context;

public final class SignInCoroutine implements ey0 {

    public final int state;
    public final ob0 scope;
    public final a32 loading;
    /**
     * Typed Object because the two constructors store different types here. a() casts it back
     * according to state, so the state and the field contents must stay paired.
     */
    public final Object context;
    public final Object session;
    public final Object request;
    public final a32 resultState;
    public final a32 errorState;

    public SignInCoroutine(ob0 scope, a32 loading, AccountSession context, ConfigOptions session, ConversationRequest request, a32 resultState, a32 errorState) {
        this.state = 0;
        this.scope = scope;
        this.loading = loading;
        this.context = context;
        this.session = session;
        this.request = request;
        this.resultState = resultState;
        this.errorState = errorState;
    }

    /**
     * The a32 passed last ends up in the request field, and a() reads it back as the task's final
     * state argument.
     */
    public SignInCoroutine(ob0 scope, Context context, WearableRequest session, a32 loading, a32 resultState, a32 errorState, a32 request) {
        this.state = 1;
        this.scope = scope;
        this.context = context;
        this.session = session;
        this.loading = loading;
        this.resultState = resultState;
        this.errorState = errorState;
        this.request = request;
    }

    @Override
    public final Object a() {
        int $state = this.state;
        vv3 unit = vv3.a;

        Object $request = this.request;
        Object $session = this.session;
        Object $context = this.context;
        ob0 $scope = this.scope;

        switch ($state) {
            case 0:
                AccountSession accountSession = (AccountSession) $context;
                ConfigOptions configOptions = (ConfigOptions) $session;
                ConversationRequest conversationRequest = (ConversationRequest) $request;

                Boolean flag = Boolean.TRUE;
                a32 loading = this.loading;
                loading.setValue(flag);

                dc1.v0($scope, null, null,
                        new CoroutineTask(accountSession, configOptions, conversationRequest, resultState, loading, errorState, null),
                        3);
                return unit;
            default:
                Context context = (Context) $context;
                WearableRequest wearableRequest = (WearableRequest) $session;
                a32 requestState = (a32) $request;

                dc1.v0($scope, null, null,
                        new CoroutineTask(context, wearableRequest, this.loading, resultState, errorState, requestState, null),
                        3);
                return unit;
        }
    }
}
