package com.garvira.talkeer;

import static org.junit.Assert.assertTrue;

import com.garvira.backend.BackendServer;
import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.http.ApiManager;
import com.garvira.framework.http.api.DefaultApiClient;
import com.garvira.framework.model.Result;
import com.garvira.framework.util.AppContext;

import java.util.HashMap;
import java.util.Map;

/** Members a test may change without touching the seeded ones others rely on. */
public final class Members {

    /** Registers the e-mail address through the app's interactor, which logs the new member in. */
    public static void register(String email, String password, String nickname) throws Exception {
        MemberInteractor api = SingletonCache.getInstance(MemberInteractor.class);
        api.sendValidCode(null, email, "");
        Result r = api.register(email, password, nickname, "11", BackendServer.codeFor(email), "");
        assertTrue(String.valueOf(r.data), r.success);
        AppContext.instance.clearContact();
    }

    /** Logs out as the log-in screen does when it finds a login. */
    public static void logOut() throws Exception {
        MemberInteractor.logout();
        AppContext.instance.clearContact();
    }

    /** What the server answers the logged-in member at path, for the given name and value pairs. */
    public static String ask(String path, String... params) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2)
            map.put(params[i], params[i + 1]);
        try {
            return String.valueOf(ApiManager.getInstance().getApi(DefaultApiClient.class).post2(path, map).data);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the account logs in with the password (which leaves it logged in). */
    public static boolean logsIn(String account, String password) throws Exception {
        boolean in = SingletonCache.getInstance(MemberInteractor.class).login(account, password, "").success;
        AppContext.instance.clearContact(); // as after a log-out, the app reads the new login
        return in;
    }
}
