package com.garvira.framework.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

/**
 * Gives an activity a base context whose resources load in the chosen language, whatever the
 * system language is.
 */
public final class LocaleWrapper {
    /**
     * language is a code such as "zh" or "en"; an empty one keeps the context as it is.
     */
    public static Context wrap(Context context, String language) {
        if (language == null || language.length() == 0) {
            return context;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            return context.createConfigurationContext(config);
        }
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context;
    }

    public static Context wrapContext(Context context, String language) {
        return wrap(context, language);
    }
}
