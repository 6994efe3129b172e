/*
 * Holds a single global switch that is public, mutable and starts as true.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.model;

public final class FeatureFlags {

    public static boolean enabled = true;
}
