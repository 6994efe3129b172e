// Stand-in for the Tencent IM SDK (com.tencent.imsdk): size class of an image of a message.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
