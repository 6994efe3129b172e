// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase): command numbers.
package com.tencent.mm.sdk.modelbase;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
