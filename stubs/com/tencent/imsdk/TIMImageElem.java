// Stand-in for the Tencent IM SDK (com.tencent.imsdk): image part of a message, with the image
// in each stored size.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMImageElem extends TIMElem {
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public List<TIMImage> getImageList() {
        return images;
    }

    /** Sets the picture to send: the file at path stands for every stored size. */
    public void setPath(String path) {
        images.clear();
        for (TIMImageType type : TIMImageType.values()) {
            images.add(new TIMImage(type, path == null ? "" : path));
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }

    @Override
    TIMElem copy() {
        TIMImageElem e = new TIMImageElem();
        e.images.addAll(images);
        return e;
    }
}
