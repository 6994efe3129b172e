// Stand-in for the Agora RTM SDK (io.agora.rtm.RtmCallManager): call invitations between the
// logged-in RtmClients of this process. An invitation to a user who is offline fails.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmCallManager {
    public static final int LOCAL_INVITATION_ERR_PEER_OFFLINE = 1;
    public static final int LOCAL_INVITATION_ERR_NOT_LOGGEDIN = 4;
    public static final int REMOTE_INVITATION_ERR_PEER_OFFLINE = 1;
    public static final int INVITATION_ERR_INVALID_ARGUMENT = 1;
    public static final int INVITATION_ERR_NOT_LOGGEDIN = 3;
    public static final int INVITATION_ERR_ALREADY_SENT = 5;
    public static final int INVITATION_ERR_INVITATION_ALREADY_ACCEPTED = 6;
    public static final int INVITATION_ERR_INVITATION_ALREADY_REFUSED = 7;

    private final RtmClient client;
    private RtmCallEventListener listener;
    /** Invitations this user sent or got that are still ringing. */
    private final List<LocalInvitation> sent = new ArrayList<>();
    private final List<RemoteInvitation> received = new ArrayList<>();

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        LocalInvitation inv = new LocalInvitation(calleeId);
        inv.sender = this;
        return inv;
    }

    /** Rings the callee's client, or fails the invitation when the callee is offline. */
    public void sendLocalInvitation(final LocalInvitation inv, ResultCallback<Void> cb) {
        final RtmCallManager callee;
        synchronized (RtmClient.class) {
            String me = client.user();
            if (me == null) {
                RtmClient.fail(cb, INVITATION_ERR_NOT_LOGGEDIN, "not logged in");
                return;
            }
            if (inv == null || inv.sender != this) {
                RtmClient.fail(cb, INVITATION_ERR_INVALID_ARGUMENT, "not an invitation of this client");
                return;
            }
            if (inv.state != LocalInvitation.STATE_IDLE) {
                RtmClient.fail(cb, INVITATION_ERR_ALREADY_SENT, "sent already");
                return;
            }
            RtmClient to = RtmClient.online.get(inv.getCalleeId());
            callee = to == null ? null : to.getRtmCallManager();
            if (callee == null) {
                inv.state = LocalInvitation.STATE_FAILURE;
            } else {
                inv.state = LocalInvitation.STATE_RECEIVED_BY_REMOTE;
                inv.remote = new RemoteInvitation(me, inv);
                sent.add(inv);
                callee.received.add(inv.remote);
            }
        }
        RtmClient.succeed(cb, null);
        if (callee == null) {
            event(this, l -> l.onLocalInvitationFailed(inv, LOCAL_INVITATION_ERR_PEER_OFFLINE));
        } else {
            event(this, l -> l.onLocalInvitationReceivedByPeer(inv));
            event(callee, l -> l.onRemoteInvitationReceived(inv.remote));
        }
    }

    /** Stops ringing; the callee is told it was cancelled. */
    public void cancelLocalInvitation(final LocalInvitation inv, ResultCallback<Void> cb) {
        final RtmCallManager callee;
        synchronized (RtmClient.class) {
            if (inv == null || !sent.remove(inv)) {
                RtmClient.fail(cb, INVITATION_ERR_INVALID_ARGUMENT, "no such ringing invitation");
                return;
            }
            inv.state = LocalInvitation.STATE_CANCELED;
            inv.remote.state = RemoteInvitation.STATE_CANCELED;
            callee = managerOf(inv.getCalleeId());
            if (callee != null) {
                callee.received.remove(inv.remote);
            }
        }
        RtmClient.succeed(cb, null);
        event(this, l -> l.onLocalInvitationCanceled(inv));
        if (callee != null) {
            event(callee, l -> l.onRemoteInvitationCanceled(inv.remote));
        }
    }

    /** Accepts with the invitation's response; the caller gets it. */
    public void acceptRemoteInvitation(RemoteInvitation inv, ResultCallback<Void> cb) {
        answer(inv, true, cb);
    }

    /** Refuses with the invitation's response; the caller gets it. */
    public void refuseRemoteInvitation(RemoteInvitation inv, ResultCallback<Void> cb) {
        answer(inv, false, cb);
    }

    private void answer(final RemoteInvitation inv, final boolean accept, ResultCallback<Void> cb) {
        final RtmCallManager caller;
        synchronized (RtmClient.class) {
            if (inv == null || !received.remove(inv)) {
                int code = inv == null || inv.state == RemoteInvitation.STATE_INVITATION_RECEIVED
                        ? INVITATION_ERR_INVALID_ARGUMENT
                        : inv.state == RemoteInvitation.STATE_ACCEPTED
                        ? INVITATION_ERR_INVITATION_ALREADY_ACCEPTED : INVITATION_ERR_INVITATION_ALREADY_REFUSED;
                RtmClient.fail(cb, code, "no such ringing invitation");
                return;
            }
            inv.state = accept ? RemoteInvitation.STATE_ACCEPTED : RemoteInvitation.STATE_REFUSED;
            LocalInvitation local = inv.local;
            local.state = accept ? LocalInvitation.STATE_ACCEPTED_BY_REMOTE : LocalInvitation.STATE_REFUSED_BY_REMOTE;
            local.response = inv.getResponse();
            caller = local.sender;
            caller.sent.remove(local);
        }
        RtmClient.succeed(cb, null);
        final LocalInvitation local = inv.local;
        final String response = inv.getResponse();
        if (accept) {
            event(this, l -> l.onRemoteInvitationAccepted(inv));
            event(caller, l -> l.onLocalInvitationAccepted(local, response));
        } else {
            event(this, l -> l.onRemoteInvitationRefused(inv));
            event(caller, l -> l.onLocalInvitationRefused(local, response));
        }
    }

    /** The client logged out: everything still ringing fails on both sides. */
    void dropAll() {
        final List<LocalInvitation> mine;
        final List<RemoteInvitation> theirs;
        synchronized (RtmClient.class) {
            mine = new ArrayList<>(sent);
            theirs = new ArrayList<>(received);
            sent.clear();
            received.clear();
            for (LocalInvitation inv : mine) {
                inv.state = LocalInvitation.STATE_FAILURE;
                inv.remote.state = RemoteInvitation.STATE_FAILURE;
                RtmCallManager callee = managerOf(inv.getCalleeId());
                if (callee != null) {
                    callee.received.remove(inv.remote);
                    final RemoteInvitation r = inv.remote;
                    event(callee, l -> l.onRemoteInvitationFailed(r, REMOTE_INVITATION_ERR_PEER_OFFLINE));
                }
            }
            for (RemoteInvitation inv : theirs) {
                inv.state = RemoteInvitation.STATE_FAILURE;
                inv.local.state = LocalInvitation.STATE_FAILURE;
                inv.local.sender.sent.remove(inv.local);
                final LocalInvitation local = inv.local;
                event(local.sender, l -> l.onLocalInvitationFailed(local, LOCAL_INVITATION_ERR_PEER_OFFLINE));
            }
        }
    }

    private static RtmCallManager managerOf(String user) {
        RtmClient c = RtmClient.online.get(user);
        return c == null ? null : c.getRtmCallManager();
    }

    private interface Event {
        void fire(RtmCallEventListener l);
    }

    private static void event(final RtmCallManager to, final Event e) {
        RtmClient.main.post(() -> {
            RtmCallEventListener l = to.listener;
            if (l != null) {
                e.fire(l);
            }
        });
    }
}
