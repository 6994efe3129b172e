/*
 * Lists the two media kinds, VIDEO and PIC, as enum constants.
 */
package com.garvira.talkeer.presentation.view.activity.languageshow.model;

public enum MediaType { VIDEO, PIC }
