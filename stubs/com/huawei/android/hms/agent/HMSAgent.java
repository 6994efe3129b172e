// Stand-in for the Huawei mobile services agent (com.huawei.android.hms.agent.HMSAgent). There are
// no Huawei services here: init records the application and reports success.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

public class HMSAgent {
    private static Application application;

    /** activity may be null; it is the one to show service prompts over. */
    public static boolean init(Application app, Activity activity) {
        application = app;
        return app != null;
    }
}
