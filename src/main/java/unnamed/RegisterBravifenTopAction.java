/*
 * Adapts a five-string call into a coroutine launched on the view model's scope, which runs an
 * upload job with those strings and the view model. The call returns Unit as soon as the job is
 * launched, without waiting for it.
 */
package unnamed;

/**
 * Bound reference to RecordingViewModel.registerOnBravifenTop. The arity of 5 matches the five
 * String parameters in the descriptor.
 */
public final class RegisterBravifenTopAction extends LambdaReference implements FiveArgFunction {
    public RegisterBravifenTopAction(final RecordingViewModel recordingViewModel) {
        super(5, recordingViewModel, RecordingViewModel.class, "registerOnBravifenTop", "registerOnBravifenTop(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0, 0);
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth, Object fifth) {
        String firstText = (String)first;
        String secondText = (String)second;
        String thirdText = (String)third;
        String fourthText = (String)fourth;
        String fifthText = (String)fifth;
        // Each argument is checked for null, so a null argument throws before any job is launched.
        firstText.getClass();
        secondText.getClass();
        thirdText.getClass();
        fourthText.getClass();
        fifthText.getClass();
        RecordingViewModel recordingViewModel = (RecordingViewModel)this.receiver;
        recordingViewModel.getClass();
        CoroutineUtils.launch(Geometry.viewModelScope(recordingViewModel), null, null, new BravifenUploadJob(null, recordingViewModel, firstText, secondText, thirdText, fourthText, fifthText), 3);
        return Unit.INSTANCE;
    }
}
