/*
 * Holds one call's channel name, int state, video dimensions and local and remote RTM invitations;
 * clear drops the invitations and channel name but keeps the state and dimensions.
 */
package com.garvira.talkeer.util.rtc;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

public final class RtcCallSession {
	VideoEncoderConfiguration.VideoDimensions dimensions;
	public String channelName;
	public int state;
	LocalInvitation localInvitation;
	public RemoteInvitation remoteInvitation;

	public final void clear() {
		this.localInvitation = null;
		this.remoteInvitation = null;
		this.channelName = null;
	}

	RtcCallSession() {
	}
}
