/*
 * Binds a layout that includes a title bar to a ForgetPwdPresenter. setViewModel raises bit 0 and
 * requests a rebind. executeBindings then points two reused listeners at the presenter's activity,
 * so the country code row and the get-code button call its onSelectCode and getValidcode. When the
 * presenter or its activity is null, it clears both handlers instead. Invalidation, pending checks
 * and every binding pass are forwarded to the included title binding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.view.activity.misc.ForgetPwdActivity;
import com.garvira.talkeer.presentation.login.ForgetPwdPresenter;

public final class ForgetPwdBindingImpl extends ForgetPwdBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Declares one include on the root in slot 0: title_layout goes into slot 3 of the 14-slot
    // array, so mapBindings places its TitleLayoutBinding there rather than a plain view.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0, new String[] {"title_layout"}, new int[] {3}, new int[] {R.layout.title_layout});
    sViewsWithIds.put(R.id.phone_registered, 4);
    sViewsWithIds.put(R.id.image_phone_regis, 5);
    sViewsWithIds.put(R.id.mail__registered, 6);
    sViewsWithIds.put(R.id.image_mail_regis, 7);
    sViewsWithIds.put(R.id.city_code, 8);
    sViewsWithIds.put(R.id.retroeve_password_text, 9);
    sViewsWithIds.put(R.id.sdfdsfvciser, 10);
    sViewsWithIds.put(R.id.messcode, 11);
    sViewsWithIds.put(R.id.imagecode, 12);
    sViewsWithIds.put(R.id.shuaxinicon, 13);
  }
  
  private long mDirtyFlags = -1L;
  
  private final LinearLayout rootLayout;
  
  private GetCodeListener getCodeListener;
  
  private SelectCodeListener selectCodeListener;
  
  private final TitleLayoutBinding titleBinding;
  
  public ForgetPwdBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  
  private ForgetPwdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 and 2 are the tagged country code row and get-code button, slot 3 is the included
    // title binding, and slots 4 to 13 come from sViewsWithIds.
    super(bindingComponent, root, (TextView)bindings[8], (ImageView)bindings[7], (ImageView)bindings[5], (ImageView)bindings[12], (LinearLayout)bindings[1], (TextView)bindings[6], (EditText)bindings[11], (TextView)bindings[4], (Button)bindings[2], (EditText)bindings[9], (LinearLayout)bindings[10], (ImageView)bindings[13]);
    this.countryCodeLayout.setTag(null);
    this.titleBinding = (TitleLayoutBinding)bindings[3];
    // Registers the title binding as a child of this one, so its rebinds run through this binding.
    setContainedBinding(this.titleBinding);
    this.rootLayout = (LinearLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.getCodeButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 2L;
    } 
    // The title binding is invalidated too, so a full rebind refreshes both.
    this.titleBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // Reached only when this binding has no dirty bits; pending work in the title binding alone
    // still counts.
    return this.titleBinding.hasPendingBindings();
  }
  
  @Override
  public final void setViewModel(ForgetPwdPresenter viewModel) {
    this.presenter = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(21);
    super.requestRebind();
  }
  
  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    } 
    ForgetPwdPresenter presenter = this.presenter;
    // bit 0: presenter changed, bit 1: full rebind requested
    long presenterChanged = dirtyFlags & 0x3L;
    GetCodeListener getCode = null;
    SelectCodeListener selectCode = null;
    // Listeners are created once and retargeted on later passes; with a null presenter, or a
    // presenter whose activity is null, both stay null and the handlers below are cleared.
    if (presenterChanged != 0L) {
      ForgetPwdActivity presenterActivity = null;
      if (presenter != null) {
        presenterActivity = presenter.activity;
      }
      if (presenterActivity != null) {
        if (this.selectCodeListener == null) {
          this.selectCodeListener = new SelectCodeListener();
        }
        selectCode = this.selectCodeListener;
        selectCode.activity = presenterActivity;
        if (this.getCodeListener == null) {
          this.getCodeListener = new GetCodeListener();
        }
        getCode = this.getCodeListener;
        getCode.activity = presenterActivity;
      } 
    } 
    if (presenterChanged != 0L) {
      this.countryCodeLayout.setOnClickListener(selectCode);
      this.getCodeButton.setOnClickListener(getCode);
    } 
    // Runs on every pass, even when none of this binding's bits were set, so the title binding
    // applies its own changes.
    executeBindingsOn(this.titleBinding);
  }
  
  /**
   * Attached to getCodeButton; passes the tapped view to the activity's getValidcode.
   */
  public static final class GetCodeListener implements View.OnClickListener {
    ForgetPwdActivity activity;
    
    @Override
    public final void onClick(View view) {
      this.activity.getValidcode(view);
    }
  }
  
  /**
   * Attached to countryCodeLayout; passes the tapped view to the activity's onSelectCode.
   */
  public static final class SelectCodeListener implements View.OnClickListener {
    ForgetPwdActivity activity;
    
    @Override
    public final void onClick(View view) {
      this.activity.onSelectCode(view);
    }
  }
}
