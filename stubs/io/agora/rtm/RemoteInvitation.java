// Stand-in for the Agora RTM SDK (io.agora.rtm): a call invitation this user received.
package io.agora.rtm;

public class RemoteInvitation {
    public static final int STATE_INVITATION_RECEIVED = 0;
    public static final int STATE_ACCEPTED = 2;
    public static final int STATE_REFUSED = 3;
    public static final int STATE_CANCELED = 4;
    public static final int STATE_FAILURE = 5;

    private final String callerId;
    private final String content;
    private final String channelId;
    private String response = "";
    int state = STATE_INVITATION_RECEIVED;
    final LocalInvitation local;

    RemoteInvitation(String callerId, LocalInvitation local) {
        this.callerId = callerId;
        this.content = local.getContent();
        this.channelId = local.getChannelId();
        this.local = local;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getContent() {
        return content;
    }

    public String getChannelId() {
        return channelId;
    }

    /** The answer sent back with accepting or refusing. */
    public void setResponse(String response) {
        this.response = response == null ? "" : response;
    }

    public String getResponse() {
        return response;
    }

    public int getState() {
        return state;
    }
}
