/*
 * Runs a fixed start-up sequence: it reads the setup's name, resets the erg controller, passes a
 * group of states, slots and counters to ChartMath.prepare, pauses 1300 ms, then calls
 * ChartMath.start. Many of the same objects go to both calls, so prepare always runs on them
 * before start.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Holds only constructor references and no state of its own, so every invoke acts on the same
 * states and counters.
 */
internal class StartupSequence(
  private val intervalOrInfinite: Concept2WorkoutSetup,
  private val ergController: ErgController,
  private val state1: MutableState<Any?>,
  private val state2: MutableState<Any?>,
  private val state3: MutableState<Any?>,
  private val slot1: ContentSlot,
  private val state4: MutableState<Any?>,
  private val slot2: ContentSlot,
  private val slot3: ContentSlot,
  private val counter1: CounterHolder,
  private val counter2: CounterHolder,
  private val state5: MutableState<Any?>,
  private val counter3: CounterHolder,
  private val state6: MutableState<Any?>,
  private val state7: MutableState<Any?>,
  private val state8: MutableState<Any?>,
  private val state9: MutableState<Any?>,
  private val state10: MutableState<Any?>,
  private val state11: MutableState<Any?>,
  private val state12: MutableState<Any?>,
  private val state13: MutableState<Any?>,
  private val state14: MutableState<Any?>,
  private val state15: MutableState<Any?>,
  private val state16: MutableState<Any?>,
  private val state17: MutableState<Any?>,
  private val state18: MutableState<Any?>,
  private val state19: MutableState<Any?>,
  private val state20: MutableState<Any?>,
  private val state21: MutableState<Any?>,
  private val callbacks: ErgCallbacks,
  private val equipmentType: EquipmentType,
  private val counter4: CounterHolder,
  private val state22: MutableState<Any?>,
  private val state23: MutableState<Any?>,
  private val counter5: CounterHolder,
  private val state24: MutableState<Any?>,
  private val state25: MutableState<Any?>,
  private val state26: MutableState<Any?>,
  private val state27: MutableState<Any?>,
  private val counter6: CounterHolder,
  private val state28: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(owner: CoroutineScope) {
    // The name is read once, before any other step, and passed last to start.
    val token = intervalOrInfinite.name
    // Reset comes first, so it always precedes both ChartMath calls.
    ergController.reset()
    ChartMath.prepare(
      state1, state2, state3, slot1, state4, slot2, slot3, counter1, counter2, state5,
      counter3, state6, state7, state8,
    )
    // Pause before starting the session
    delay(1300L)
    // Because delay is cancellable, cancelling the scope during the pause means start is never
    // called; every held value except state2 goes here.
    ChartMath.start(
      ergController, state1, intervalOrInfinite, state9, state6, state10, state11, state12, state13, state14,
      state15, state16, state17, state18, state3, counter2, state5, counter3, state4, slot2, slot3, slot1, state19,
      counter1, state20, state21, callbacks, equipmentType, state7, state8, counter4, state22, state23, counter5,
      state24, state25, state26, state27, counter6, state28, token,
    )
  }
}
