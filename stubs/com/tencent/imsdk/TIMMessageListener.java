// Stand-in for the Tencent IM SDK (com.tencent.imsdk): receives the messages delivered to the
// logged-in user. Returning true stops the messages from reaching the listeners added after it.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
