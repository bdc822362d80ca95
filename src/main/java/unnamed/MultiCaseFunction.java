/*
 * Single ValueFunction class whose invoke runs one of several unrelated callbacks, chosen by kind.
 * Each case casts up to four captured objects, and the argument, to the types that case needs.
 * Most cases update mutable state holders or hand work to a service, launcher or coroutine and
 * return UnitValue. The date case returns a per-day amount, and the input and portal cases return
 * a result object.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valmevia.bravifen.wear.WearDataListenerService;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class MultiCaseFunction implements ValueFunction {
	/**
	 * Chooses the case in invoke; any value other than 0 to 8 runs the wear data branch.
	 */
	public final int kind;
	public final Object firstCapture;
	public final Object secondCapture;
	public final Object thirdCapture;
	public final Object fourthCapture;

	public MultiCaseFunction(Object secondCapture, ResultLauncher thirdCapture, Object fourthCapture, MutableValue firstCapture, int kind) {
		this.kind = kind;
		this.secondCapture = secondCapture;
		this.thirdCapture = thirdCapture;
		this.fourthCapture = fourthCapture;
		this.firstCapture = firstCapture;
	}

	/**
	 * Always kind 4, the transition-clock case.
	 */
	public MultiCaseFunction(MutableValue firstCapture, PointerStateHolder secondCapture, FloatBox thirdCapture, ContextOwner fourthCapture) {
		this.kind = 4;
		this.firstCapture = firstCapture;
		this.secondCapture = secondCapture;
		this.thirdCapture = thirdCapture;
		this.fourthCapture = fourthCapture;
	}

	/**
	 * The first two arguments are stored crosswise: firstCapture goes into secondCapture, and
	 * secondCapture goes into firstCapture.
	 */
	public MultiCaseFunction(Object firstCapture, Object secondCapture, Object thirdCapture, Object fourthCapture, int kind) {
		this.kind = kind;
		this.secondCapture = firstCapture;
		this.firstCapture = secondCapture;
		this.thirdCapture = thirdCapture;
		this.fourthCapture = fourthCapture;
	}


	@Override
	public final Object invoke(Object arg) {
		final int kind = this.kind;
		int i = 0;
		final UnitValue unit = UnitValue.INSTANCE;
		final Object fourth = this.fourthCapture;
		final Object third = this.thirdCapture;
		final Object first = this.firstCapture;
		final Object second = this.secondCapture;
		switch (kind) {
			case 0: {
				final Set set;
				// arg is the new checked state: true adds the message type to the set and false
				// removes it. Afterwards the flag in third is reset to false and the text in
				// fourth is cleared.
				if (((Boolean) arg).booleanValue() == true) {
					set = FitMessageUtils.withElement((Set) ((MutableValue) first).getValue(), (MessageType) second);
				} else {
					set = FitMessageUtils.withoutElement((Set) ((MutableValue) first).getValue(), (MessageType) second);
				}

				((MutableValue) first).setValue(set);
				((MutableValue) third).setValue(Boolean.FALSE);
				((MutableValue) fourth).setValue("");
				return unit;
			}
			case 1: {
				final AlphaAnimator animator = (AlphaAnimator) second;
				final ValueHolder holder = (ValueHolder) first;
				final ValueFunction listener = (ValueFunction) third;
				final BooleanHolder changed = (BooleanHolder) fourth;
				final FallbackHandler handler = (FallbackHandler) arg;
				// Copies the handler's animation state into the animator, then clamps the current
				// value. If clamping changes the value, it is written to both the animator state
				// and the holder, the listener is notified, the animation is cancelled and changed
				// is set. Otherwise only the listener is notified.
				ProfileUtils.copyAnimationState(handler, animator.animationState);
				final MutableValueImpl current = (MutableValueImpl) handler.valueState;
				final Object clamped = AlphaAnimator.clamp(animator, current.getValue());
				if (!ObjectUtils.areEqual(clamped, current.getValue())) {
					((MutableValueImpl) animator.animationState.valueState).setValue(clamped);
					((MutableValueImpl) holder.state).setValue(clamped);
					if (listener != null) {
						listener.invoke(animator);
					}

					handler.cancel();
					changed.value = true;
				} else {
					if (listener != null) {
						listener.invoke(animator);
					}
				}

				return unit;
			}
			case 2: {
				final InputFieldState fieldState = (InputFieldState) second;
				final InputService service = (InputService) first;
				final FieldValue value = (FieldValue) third;
				final ImeConfig config = (ImeConfig) fourth;
				// Only a focused field starts input. sessionRef starts empty and is given to the
				// adapter before the session exists; it is filled once the session is built, so
				// the adapter, the service and the field all refer to the same session.
				if (fieldState.isFocused()) {
					final InputEditProcessor processor = fieldState.processor;
					final InputCallback onValueChange = fieldState.onValueChange;
					final InputCallback onImeAction = fieldState.onImeAction;
					final MutableRef sessionRef = new MutableRef();
					final CommandAdapter adapter = new CommandAdapter(processor, onValueChange, sessionRef, 22);
					final PlatformInputService platform = service.platformService;
					platform.startInput(value, config, adapter, onImeAction);
					final InputSession session = new InputSession(service, platform);
					service.currentSession.set(session);
					sessionRef.element = session;
					fieldState.session = session;
				}

				// This result is returned whether or not input started.
				return new EffectResult(1);
			}
			case 3: {
				final LocalDate startDate = (LocalDate) second;
				final LocalDate endDate = (LocalDate) first;
				final GoalTarget target = (GoalTarget) third;
				final Map amounts = (Map) fourth;
				// Counts from the range's last date when there is one, otherwise from startDate,
				// and caps that date at endDate.
				final LocalDate lastDate = ((DateRange) arg).lastDate;
				final LocalDate fromDate;
				if (lastDate != null) {
					fromDate = lastDate;
				} else {
					fromDate = startDate;
				}

				final LocalDate untilDate;
				if (fromDate.compareTo(endDate) <= 0) {
					untilDate = fromDate;
				} else {
					untilDate = endDate;
				}

				final Iterable dates;
				// If the capped date falls before startDate, nothing is summed. Otherwise days are
				// generated from startDate and bounded by untilDate.
				if (untilDate.isBefore(startDate)) {
					dates = (Iterable) EmptyItems.INSTANCE;
				} else {
					final GeneratedSequence days = SequenceUtils.generate(startDate, new DateStep(15));
					final DateCondition bound = new DateCondition(untilDate, 2);
					dates = SequenceUtils.asIterable(new FilteredSequence(0, bound, days));
				}
				final Iterator iterator = dates.iterator();
				double sum = 0.0d;

				while (iterator.hasNext()) {
					// Days missing from the map count as zero.
					final Double amount = (Double) amounts.get(iterator.next());
					double add;
					if (amount != null) {
						add = amount.doubleValue();
					} else {
						add = 0.0;
					}

					sum += add;
				}

				// The remaining amount is floored at zero and divided over the days from the day
				// after fromDate to endDate, with endDate excluded by ChronoUnit.between. Fewer
				// than one day divides by one. Example: total 100, sum 40, fromDate the 10th and
				// endDate the 20th gives 60 over 9 days, about 6.67.
				final double total = target.total;
				double remaining = total - sum;
				if (remaining < 0.0) {
					remaining = 0.0;
				}

				final long daysLeft = ChronoUnit.DAYS.between(fromDate.plusDays(1), endDate);
				double dayCount = (double) daysLeft;
				if (daysLeft < 0L) {
					dayCount = 0.0;
				}
				return remaining / (dayCount < 1.0?1.0:dayCount);
			}
			case 4: {
				final ReadableValue stateHolder = (MutableValue) first;
				final PointerStateHolder holder = (PointerStateHolder) second;
				final FloatBox scale = (FloatBox) third;
				final ContextOwner scope = (ContextOwner) fourth;
				final long frameTime = (Long) arg;
				// arg is the frame time; a stored clock value, when present, replaces it as the
				// current time.
				final ReadableValue state = (ReadableValue) stateHolder.getValue();
				final long value = state != null ? ((Number) state.getValue()).longValue() : frameTime;
				final long startTime = holder.startTime;
				final ItemVector entries = holder.animations;
				// The clock restarts on the first frame, while startTime is still Long.MIN_VALUE,
				// or when the density scale has changed. Every entry is then flagged to restart so
				// its offset is re-based.
				if (startTime == Long.MIN_VALUE || scale.value != ProfileUtils.getDensityScale(scope.getContext())) {
					holder.startTime = frameTime;
					final Object[] items = entries.items;
					final int size = entries.size;
					for (int index = 0; index < size; ++index) {
						((TransitionEntry) items[index]).needsRestart = true;
					}
					scale.value = ProfileUtils.getDensityScale(scope.getContext());
				}

				final float currentScale = scale.value;
				// A zero scale would divide by zero below, so each entry is set directly to its
				// target value and flagged to restart.
				if (currentScale == 0.0f) {
					final Object[] items = entries.items;
					final int size = entries.size;

					for (; i < size; ++i) {
						final TransitionEntry entry = (TransitionEntry) items[i];
						final Object targetValue = entry.animation.targetValue;
						((MutableValueImpl) entry.valueState).setValue(targetValue);
						entry.needsRestart = true;
					}
				} else {
					// Play time is the elapsed clock time divided by the scale; for example, 1000
					// elapsed at scale 2 gives 500.
					final long playTime = (long) ((value - holder.startTime) / currentScale);
					final Object[] items = entries.items;
					final int size = entries.size;
					boolean allFinished = true;

					for (int index = 0; index < size; ++index) {
						final TransitionEntry entry = (TransitionEntry) items[index];
						if (!entry.finished) {
							((MutableValueImpl) entry.parent.activeState).setValue(Boolean.FALSE);
							// A restarted entry takes the current play time as its zero point.
							if (entry.needsRestart) {
								entry.needsRestart = false;
								entry.startOffset = playTime;
							}

							final long elapsed = playTime - entry.startOffset;
							final Object current = entry.animation.valueAt(elapsed);
							((MutableValueImpl) entry.valueState).setValue(current);
							entry.finished = entry.animation.isFinishedAt(elapsed);
						}
						if (!entry.finished) {
							allFinished = false;
						}
					}

					// runningState stays true while any entry is unfinished.
					final Boolean running = !allFinished;
					((MutableValueImpl) holder.runningState).setValue(running);
				}
				return unit;
			}
			case 5: {
				final PortalHost host = (PortalHost) second;
				// Installs a new enabled client on the host and returns a releaser built around
				// the host.
				final PortalClient client = new PortalClient();
				client.content = (HostContent) first;
				client.style = (HostStyle) third;
				client.position = (HostPosition) fourth;
				client.enabled = true;
				host.client = client;
				return new ClientReleaser(8, host);
			}
			case 6: {
				final RecordingViewModel viewModel = (RecordingViewModel) second;
				final ResultLauncher launcher = (ResultLauncher) third;
				final MainUiState uiState = (MainUiState) fourth;
				final MutableValue dialogVisible = (MutableValue) first;
				final Context context = (Context) arg;
				// With permission granted, recording starts at once. Otherwise a dialog flag is
				// raised and a permission request for the selected sport is launched.
				if (PermissionChecks.isGranted(context)) {
					viewModel.startRecording(context);
				} else {
					dialogVisible.setValue(Boolean.TRUE);
					launcher.launch(PermissionChecks.requestFor(uiState.selectedSport), null);
				}
				return unit;
			}
			case 7: {
				final Context context = (Context) second;
				final ResultLauncher launcher = (ResultLauncher) third;
				final ValueFunction onReady = (ValueFunction) fourth;
				final MutableValue pending = (MutableValue) first;
				final Map results = (Map) arg;
				// On API 31 and later, both BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted.
				// On older versions the check is skipped and i is set to 1.
				if (Build.VERSION.SDK_INT >= 31) {
					final Object scanResult = results.get("android.permission.BLUETOOTH_SCAN");
					final Boolean granted = Boolean.TRUE;
					if (ObjectUtils.areEqual(scanResult, granted) && ObjectUtils.areEqual(results.get("android.permission.BLUETOOTH_CONNECT"), granted)) {
						i = 1;
					}
				} else {
					i = 1;
				}
				final UserProfileSettings profile = (UserProfileSettings) pending.getValue();
				// With permission and a pending profile, a disabled adapter triggers an enable
				// request and the profile stays pending. Otherwise the pending value is cleared
				// and onReady receives the profile. Without permission or without a profile, the
				// pending value is simply cleared.
				if (i != 0 && profile != null) {
					final BluetoothManager manager = context.getSystemService(BluetoothManager.class);
					final BluetoothAdapter adapter;
					if (manager != null) {
						adapter = manager.getAdapter();
					} else {
						adapter = null;
					}
					if (adapter != null && !adapter.isEnabled()) {
						launcher.launch(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), null);
					} else {
						pending.setValue(null);
						onReady.invoke(profile);
					}
				}
				else {
					pending.setValue(null);
				}
				return unit;
			}
			case 8: {
				final FloatBox consumed = (FloatBox) second;
				final ScrollHandler scroller = (ScrollHandler) first;
				final ScrollTarget target = (ScrollTarget) third;
				final FloatPredicate shouldStop = (FloatPredicate) fourth;
				final FallbackHandler handler = (FallbackHandler) arg;
				// delta is how far the animated value has moved beyond what was already consumed.
				// If the scroller consumes noticeably less than delta, the animation is cancelled
				// and consumed is not advanced. Example: consumed 10 and value 25 give a delta of
				// 15; a full scroll of 15 raises consumed to 25.
				final float delta = ((Number) ((MutableValueImpl) handler.valueState).getValue()).floatValue() - consumed.value;
				if (!AccountHelper.isNegligible(delta)) {
					if (!AccountHelper.isNegligible(delta - scroller.scrollBy(target, delta))) {
						handler.cancel();
						return unit;
					}
					consumed.value += delta;
				}
				// shouldStop is checked against the updated total, and also when delta was
				// negligible.
				if ((Boolean) shouldStop.invoke(consumed.value)) {
					handler.cancel();
				}
				return unit;
			}
			default: {
				final WearDataListenerService service = (WearDataListenerService) second;
				final WearPayload dataMap = (WearPayload) first;
				final String path = (String) third;
				final String content = (String) fourth;
				final WearEvent event = (WearEvent) arg;
				// The event, payload, path and content go into a task launched on the service's
				// scope; invoke returns without waiting for it.
				CoroutineLauncher.launch(service.scope, null, null, new SuspendTaskContinuation2(event, service, dataMap, path, content, null, 17), 3);
				return unit;
			}
		}
	}
}
