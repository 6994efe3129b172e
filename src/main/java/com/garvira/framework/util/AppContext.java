/*
 * Application subclass that publishes itself in two static fields once onCreate runs. It also
 * caches the logged-in contact read through MemberInteractor until clearContact drops it. Both
 * static fields are null before onCreate, so code that reads them earlier gets null.
 */
package com.garvira.framework.util;

import android.app.Application;
import android.content.Context;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Contact;

public class AppContext extends Application {

    public static AppContext instance;
    /** The same object as instance, under the name the helpers read it by. */
    public static AppContext context;
    private Contact cachedContact;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = context = this;
    }

    public Contact getContact() {
        // Only a non-null result is kept: a null result or an exception leaves the cache empty, so
        // the next call asks again.
        if (cachedContact == null) {
            try {
                MemberInteractor memberInteractor = SingletonCache.getInstance(MemberInteractor.class);
                cachedContact = MemberInteractor.getActiveLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedContact;
    }

    /**
     * Not named getUserId, which ContextWrapper already declares with another return type.
     */
    public String getMemberId() {
        Contact contact = getContact();
        if (contact != null) {
            // The member id handed out is the contact's name field, or null when no contact is
            // found.
            return contact.name;
        }
        return null;
    }

    public void clearContact() {
        cachedContact = null;
    }

    public Context getContext() {
        return this;
    }

    public static AppContext getInstance() {
        return instance;
    }
}
