/*
 * Forwards each message the IM SDK delivers to this Observable's observers; the single instance
 * registers itself with TIMManager when created and passes messages on in list order.
 */
package com.garvira.talkeer.im.event;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * 新消息通知辅助类
 *
 */
public class MessageNotifier extends Observable implements TIMMessageListener {

	private static volatile MessageNotifier instance;
	
	private MessageNotifier(){
		TIMManager.getInstance().addMessageListener(this);
	}
	
    public static MessageNotifier getInstance() {
    	if (instance == null){
			synchronized (MessageNotifier.class){
				if (instance == null){
					instance = new MessageNotifier();
				}
			}
		}
		return instance;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            dispatchMessage(msg);
        }
        return false;
    }

	/**
	 * setChanged must come before notifyObservers, which notifies only while the changed flag is
	 * set and then clears it.
	 */
	public final void dispatchMessage(TIMMessage msg) {
        // 通知观察者
        setChanged();
        notifyObservers(msg);
	}
}
