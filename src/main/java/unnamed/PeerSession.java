/*
 * Holds the state of one named peer link: its WebRTC PeerConnection and DataChannel, connection
 * flags, candidate and message lists, status text and stats history. The constructor fixes owner,
 * name and label, starts both lists empty and sets status to "Connecting".
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;

public final class PeerSession {

    public final BlockEntry owner;
    public final String name;
    public final ArrayList pendingCandidates;
    public final ArrayList sentMessages;
    public final long createdAt;
    public PeerConnection peerConnection;
    public DataChannel dataChannel;
    public boolean connected;
    public boolean closed;
    public String remoteId;
    public String label;
    public ConnectionListener listener;
    public String status;
    public long startTime;
    public List statsHistory;

    public PeerSession(BlockEntry owner, String name, String label) {
        // fails fast on a null name
        name.getClass();
        this.owner = owner;
        this.name = name;
        this.label = label;
        this.pendingCandidates = new ArrayList();
        this.sentMessages = new ArrayList();
        this.startTime = -1;
        this.statsHistory = to0.f;
        this.status = "Connecting";
        // elapsedRealtime counts from boot and is not moved by wall-clock changes.
        this.createdAt = SystemClock.elapsedRealtime();
    }
}
