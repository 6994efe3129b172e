package com.garvira.framework.util;

import android.app.Application;

import com.garvira.framework.api.MemberInteractor;
import com.garvira.framework.api.SingletonCache;
import com.garvira.framework.api.bean.Contact;

public class AppContext extends Application {

    public static AppContext instance;
    private Contact cachedContact;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Contact getContact() {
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

    public String getUserId() {
        Contact contact = getContact();
        if (contact != null) {
            return contact.name;
        }
        return null;
    }

    public void clearContact() {
        cachedContact = null;
    }

    public static AppContext getInstance() {
        return instance;
    }
}
