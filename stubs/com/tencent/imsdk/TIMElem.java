// Stand-in for the Tencent IM SDK (com.tencent.imsdk): one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();

    /** A copy with the same content, for the recipient's side of a delivered message. */
    abstract TIMElem copy();
}
