// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase): a request to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** Which command the request is, one of the COMMAND_ values of ConstantsAPI. */
    public abstract int getType();

    /** Whether the request carries what its command needs. */
    public abstract boolean checkArgs();
}
