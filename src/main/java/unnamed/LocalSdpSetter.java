/*
 * Applies a freshly created session description as the peer connection's local description,
 * labelling the follow-up task "offer" when kind is 0 and "answer" for any other kind.
 */
package unnamed;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class LocalSdpSetter implements Consumer {
    /**
     * The value 0 selects the offer branch, and every other value falls to the answer branch.
     */
    public final int kind;
    public final RideSession rideSession;
    public final PeerSession peerSession;

    public LocalSdpSetter(RideSession rideSession, PeerSession peerSession, int kind) {
        this.kind = kind;
        this.rideSession = rideSession;
        this.peerSession = peerSession;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // Both branches return NoResult.INSTANCE, whether or not a description was applied.
        NoResult result = NoResult.INSTANCE;
        switch (kind) {
            case 0:
                {
                    // a created offer becomes the local description
                    SessionDescription sessionDescription = (SessionDescription) value;
                    PeerSession peerSession = this.peerSession;
                    PeerConnection peerConnection = peerSession.peerConnection;
                    // When the session has no peer connection, the description is dropped without
                    // any call.
                    if (peerConnection != null) {
                        RideSession rideSession = this.rideSession;
                        // The observer from RideSession.createSdpObserver is built with a
                        // DeferredActionTask that holds both sessions, the "offer" label and this
                        // same description.
                        peerConnection.setLocalDescription(RideSession.createSdpObserver(rideSession, peerSession, new DeferredActionTask(rideSession, peerSession, "offer", sessionDescription, 0), null, 4), sessionDescription);
                    }
                    return result;
                }
            default:
                {
                    // a created answer becomes the local description
                    SessionDescription sessionDescription = (SessionDescription) value;
                    PeerSession peerSession = this.peerSession;
                    PeerConnection peerConnection = peerSession.peerConnection;
                    if (peerConnection != null) {
                        RideSession rideSession = this.rideSession;
                        // This is the same call as the offer branch; only the label differs, here
                        // "answer".
                        peerConnection.setLocalDescription(RideSession.createSdpObserver(rideSession, peerSession, new DeferredActionTask(rideSession, peerSession, "answer", sessionDescription, 0), null, 4), sessionDescription);
                    }
                    return result;
                }
        }
    }
}
