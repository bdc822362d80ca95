/*
 * Represents a callable reference by its arity, receiver, owner class, name and signature. It acts
 * as its own reflected form, because computeReflected returns this. Equality with another
 * LambdaReference compares name, signature, receiver and owner, while equality with any other
 * ReflectedCallable is handed to that object. Without a distinct reflected form, toString falls
 * back to a fixed text built around the name.
 */
package unnamed;

public class LambdaReference extends CallableRef implements HasArity, ReflectedCallable, FunctionMarker {
    public final int arity;

    /**
     * Uses NoReceiver.INSTANCE, so references made through this constructor are unbound.
     */
    public LambdaReference(int arity, Class owner, String name, String signature, int flags) {
        this(arity, NoReceiver.INSTANCE, owner, name, signature, flags, 0);
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final ReflectedCallable computeReflected() {
        ReflectionFactory.INSTANCE.getClass();
        return this;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LambdaReference) {
            CallableRef other = (LambdaReference) obj;
            return this.name.equals(other.name) && this.signature.equals(other.signature) && Intrinsics.areEqual(this.receiver, other.receiver) && getOwner().equals(other.getOwner());
        }
        if (obj instanceof ReflectedCallable) {
            // Lazily caches the reflected form in the inherited field, then asks the other object
            // to compare itself against it.
            ReflectedCallable reflectedCallable = this.reflected;
            if (reflectedCallable == null) {
                reflectedCallable = computeReflected();
                this.reflected = reflectedCallable;
            }
            return obj.equals(reflectedCallable);
        }
        return false;
    }

    public final int hashCode() {
        getOwner();
        // The receiver is left out of the hash. This stays consistent with equals, because equal
        // references share owner, name and signature.
        return this.signature.hashCode() + HashCombiner.combine(getOwner().hashCode() * 31, 31, this.name);
    }

    public final String toString() {
        ReflectedCallable reflectedCallable = this.reflected;
        if (reflectedCallable == null) {
            reflectedCallable = computeReflected();
            this.reflected = reflectedCallable;
        }
        if (reflectedCallable != this) {
            return reflectedCallable.toString();
        }
        String functionName = this.name;
        // The name "<init>" marks a constructor reference, which gets its own text.
        if ("<init>".equals(functionName)) {
            return "constructor (Kotlin reflection is not available)";
        }
        return LongHasher.concat("function ", functionName, " (Kotlin reflection is not available)");
    }

    public LambdaReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int reserved) {
        // Only bit 0 of flags reaches the superclass, as a boolean: flags 3 passes true and flags
        // 2 passes false.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
    }
}
