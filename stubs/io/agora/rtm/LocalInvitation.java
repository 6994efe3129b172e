// Stand-in for the Agora RTM SDK (io.agora.rtm): a call invitation this user sends.
package io.agora.rtm;

public class LocalInvitation {
    public static final int STATE_IDLE = 0;
    public static final int STATE_SENT_TO_REMOTE = 1;
    public static final int STATE_RECEIVED_BY_REMOTE = 2;
    public static final int STATE_ACCEPTED_BY_REMOTE = 3;
    public static final int STATE_REFUSED_BY_REMOTE = 4;
    public static final int STATE_CANCELED = 5;
    public static final int STATE_FAILURE = 6;

    private final String calleeId;
    private String content = "";
    private String channelId = "";
    String response = "";
    int state = STATE_IDLE;
    /** The callee's side, once delivered. */
    RemoteInvitation remote;
    RtmCallManager sender;

    LocalInvitation(String calleeId) {
        this.calleeId = calleeId;
    }

    public String getCalleeId() {
        return calleeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId == null ? "" : channelId;
    }

    /** What the callee answered with. */
    public String getResponse() {
        return response;
    }

    public int getState() {
        return state;
    }
}
