/*
 * Makes PlayerImpl instances that all share the scope holder, the same MediaPlayer array reference
 * and the state value captured at construction, differing only in the mode argument chosen by
 * classId.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerFactory implements ValueFunction {
    public final int classId;
    public final CoroutineScopeHolder scopeHolder;
    public final MediaPlayer[] players;
    public final MutableValue state;

    @Override // unnamed.ValueFunction
    public final Object create(Object obj) {
        // classId 0 yields mode 0; any other value yields mode 1, after a null-checking getClass.
        switch (this.classId) {
            case 0:
                ((CreationContext) obj).getClass();
                return new PlayerImpl(this.scopeHolder, this.players, this.state, 0);
            default:
                ((CreationContext) obj).getClass();
                return new PlayerImpl(this.scopeHolder, this.players, this.state, 1);
        }
    }

    public PlayerFactory(CoroutineScopeHolder scopeHolder, MediaPlayer[] players, MutableValue state, int classId) {
        this.classId = classId;
        this.scopeHolder = scopeHolder;
        this.players = players;
        this.state = state;
    }
}
