// Stand-in for the Tencent IM SDK (com.tencent.imsdk): emoticon part of a message, by index.
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Face;
    }

    @Override
    TIMElem copy() {
        TIMFaceElem e = new TIMFaceElem();
        e.index = index;
        return e;
    }
}
