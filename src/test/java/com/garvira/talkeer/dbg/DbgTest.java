package com.garvira.talkeer.dbg;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.talkeer.AppTest;
import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;

@ConscryptMode(ConscryptMode.Mode.OFF)
public class DbgTest extends AppTest {
    @Test
    public void dbg() throws Exception {
        com.garvira.framework.model.Result r = MemberInteractor.getGuestDynamicPage("1", "10");
        System.out.println("DBG " + r.success + " " + r.message + " " + r.data);
    }
}
