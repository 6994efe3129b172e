/*
 * Empty root type that ActivityPresenter extends; it declares no members.
 */
package com.garvira.talkeer.presentation.presenter;

public abstract class BasePresenter {}
