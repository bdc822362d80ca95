/*
 * A suspending five-argument lambda that combines an active recording, a list of location fixes, a
 * result envelope and user settings into a StreamResult. invoke creates a fresh instance bound to
 * the completion, copies the four arguments into its fields, and runs invokeSuspend at once.
 * invokeSuspend reads those fields back, rethrows if the incoming result is a failure, and builds
 * the StreamResult from the first fix only.
 */
package unnamed;

import java.util.List;

public final class StreamBuilderLambda extends SuspendingLambda implements FiveArgFunction {
    public ActiveRecording scope;
    public List items;
    public ResultEnvelope filter;
    public UserProfileSettings options;

    public StreamBuilderLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object recording, Object fixes, Object envelope, Object settings, Object completion) {
        ActiveRecording activeRecording = (ActiveRecording) recording;
        List list = (List) fixes;
        ResultEnvelope resultEnvelope = (ResultEnvelope) envelope;
        UserProfileSettings userProfileSettings = (UserProfileSettings) settings;
        Continuation continuation = (Continuation) completion;
        // Each call gets its own instance, so the arguments stored in fields never overwrite those
        // of another call on this lambda.
        StreamBuilderLambda streamBuilderLambda = new StreamBuilderLambda(5, continuation);
        streamBuilderLambda.scope = activeRecording;
        streamBuilderLambda.items = list;
        streamBuilderLambda.filter = resultEnvelope;
        streamBuilderLambda.options = userProfileSettings;
        return streamBuilderLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object springLike) {
        ActiveRecording activeRecording = this.scope;
        List list = this.items;
        ResultEnvelope resultEnvelope = this.filter;
        UserProfileSettings userProfileSettings = this.options;
        // A failure result is rethrown here before any StreamResult is built.
        ResultChecks.throwOnFailure(springLike);
        // Only the first element of the list reaches the result; any later fixes are ignored.
        return new StreamResult(activeRecording, (LocationFix) ListHelpers.getFirst(list), resultEnvelope, userProfileSettings);
    }
}
