package com.garvira.talkeer;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tabs whose pages are activities (TabActivity, TabHost, LocalActivityManager) as on a device.
 * Robolectric's own shadows of TabHost, its tab specs, ActivityGroup and TabActivity only record
 * the tabs, so no tab shows and no tab's activity starts; the pass-through shadows here (named in
 * robolectric.properties) let the platform's code run instead. The platform starts a tab's
 * activity through the activity thread, which Robolectric does not run, so LocalActivityManager
 * starts it as Robolectric starts activities: created, started and resumed with the tab host's
 * activity as its parent, its window shown inside the tab; the page left is paused.
 */
public final class RealTabs {

    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    @Implements(LocalActivityManager.class)
    public static class Pages {
        @RealObject
        private LocalActivityManager real;
        private final Map<String, ActivityController<? extends Activity>> pages = new HashMap<>();
        private String current;

        @Implementation
        protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
            ActivityController<? extends Activity> page = pages.get(id);
            if (current != null && !current.equals(id))
                pages.get(current).pause();
            if (page == null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity parent = ReflectionHelpers.getField(real, "mParent");
                page = Robolectric.buildActivity(type, intent);
                Shadows.shadowOf(page.get()).setParent(parent); // Robolectric answers getParent() from its shadow
                page.create().start().postCreate(null).resume().postResume();
                ReflectionHelpers.setField(Activity.class, page.get(), "mParent", parent);
                pages.put(id, page);
            } else if (!id.equals(current)) {
                page.resume();
            }
            current = id;
            return page.get().getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return pages.containsKey(id) ? pages.get(id).get() : null;
        }

        @Implementation
        protected Activity getCurrentActivity() {
            return current == null ? null : pages.get(current).get();
        }

        @Implementation
        protected String getCurrentId() {
            return current;
        }
    }
}
