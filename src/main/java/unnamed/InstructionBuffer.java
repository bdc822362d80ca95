/*
 * Queues LayerNodeBase instructions together with the int and object argument slots each one
 * needs, then replays them in order. push appends an instruction and grows three parallel arrays
 * so that totalOffsetX and totalOffsetY always count the int and object slots in use. run walks
 * the queue through a FrameContext, moving its int and object offsets forward past each executed
 * instruction's slots, and then clears the buffer with reset. A failure inside an instruction is
 * rethrown, with error context attached when a rollback callback is present.
 */
package unnamed;

import java.util.Arrays;

public final class InstructionBuffer extends TextNormalizer {
    /**
     * Instruction array and the two argument arrays each start with 16 slots and grow
     * independently in push.
     */
    public LayerNodeBase[] instructions = new LayerNodeBase[16];
    public int instructionCount;
    public int[] intData = new int[16];
    public Object[] objectData = new Object[16];
    /**
     * totalOffsetX is the number of intData slots in use and totalOffsetY the number of objectData
     * slots in use.
     */
    public int totalOffsetX;
    public int totalOffsetY;

    public final void reset() {
        this.instructionCount = 0;
        this.totalOffsetX = 0;
        // Object slots are nulled before totalOffsetY is zeroed, because that count is the end of
        // the range to clear. The int slots are left as they are, since they hold no references.
        Arrays.fill(this.objectData, 0, this.totalOffsetY, (Object) null);
        this.totalOffsetY = 0;
    }

    public final void run(NodeApplier composeState, LayoutScope layoutState, StateHolder enforcer, CallbackHolder onRollback) {
        // An empty queue skips the loop but still reaches reset.
        if (this.instructionCount != 0) {
            FrameContext frameContext = new FrameContext(this);
            InstructionBuffer buffer = (InstructionBuffer) frameContext.buffer;
            while (true) {
                LayerNodeBase instruction = buffer.instructions[frameContext.index];
                ErrorContext layer = instruction.createLayer(frameContext);
                try {
                    instruction.draw(frameContext, composeState, layoutState, enforcer, onRollback);
                } catch (Throwable th) {
                    if (onRollback != null) {
                        ObjectUtils.attachContext(th, new ErrorDetail(layer, layoutState, onRollback, 22));
                    }
                    throw th;
                }
                int mCurrentInstruction = frameContext.index;
                int count = buffer.instructionCount;
                // The index is read again after draw rather than taken from a local counter.
                if (mCurrentInstruction >= count) {
                    break;
                }
                // Advance the argument offsets past the instruction just run
                LayerNodeBase currentInstruction = buffer.instructions[mCurrentInstruction];
                // Each instruction uses offsetX int slots and offsetY object slots. For example,
                // after an instruction with offsetX 2 and offsetY 1, the next instruction's
                // arguments start 2 ints and 1 object further on.
                frameContext.intOffset += currentInstruction.offsetX;
                frameContext.objectOffset += currentInstruction.offsetY;
                mCurrentInstruction++;
                frameContext.index = mCurrentInstruction;
                if (mCurrentInstruction >= count) {
                    break;
                }
            }
        }
        this.reset();
    }

    public final boolean isEmpty() {
        return this.instructionCount == 0;
    }

    public final void push(LayerNodeBase instruction) {
        LayerNodeBase[] operations = this.instructions;
        if (this.instructionCount == operations.length) {
            // Capacity doubles until the array is longer than 1024, then grows by 1024 at a time.
            // For example, 16 becomes 32 and 2048 becomes 3072.
            LayerNodeBase[] newBuf = new LayerNodeBase[operations.length + (operations.length > 1024 ? 1024 : operations.length)];
            System.arraycopy(operations, 0, newBuf, 0, operations.length);
            this.instructions = newBuf;
        }
        int newIntSize = this.totalOffsetX + instruction.offsetX;
        int[] intArray = this.intData;
        if (newIntSize > intArray.length) {
            int newCapacity = intArray.length + (intArray.length > 1024 ? 1024 : intArray.length);
            // If one step of growth is still too small for this instruction's slots, the capacity
            // jumps straight to the size needed.
            if (newCapacity < newIntSize) {
                newCapacity = newIntSize;
            }
            int[] newInts = new int[newCapacity];
            ArrayLists.copyRange(0, 0, intArray.length, intArray, newInts);
            this.intData = newInts;
        }
        int newObjSize = this.totalOffsetY + instruction.offsetY;
        Object[] arr = this.objectData;
        if (newObjSize > arr.length) {
            int newCap = arr.length + (arr.length > 1024 ? 1024 : arr.length);
            if (newCap < newObjSize) {
                newCap = newObjSize;
            }
            Object[] newObjs = new Object[newCap];
            System.arraycopy(arr, 0, newObjs, 0, arr.length);
            this.objectData = newObjs;
        }
        LayerNodeBase[] instructions = this.instructions;
        int count = this.instructionCount;
        // The counts are updated only after all three arrays have room, so the instruction and its
        // slot totals are recorded together.
        this.instructionCount = count + 1;
        instructions[count] = instruction;
        this.totalOffsetX += instruction.offsetX;
        this.totalOffsetY += instruction.offsetY;
    }
}
