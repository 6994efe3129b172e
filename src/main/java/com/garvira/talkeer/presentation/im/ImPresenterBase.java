/*
 * Adds nothing to BasePresenter; ImHandlerPresenter extends it.
 */
package com.garvira.talkeer.presentation.im;

import com.garvira.talkeer.presentation.presenter.BasePresenter;

public class ImPresenterBase extends BasePresenter {

}
