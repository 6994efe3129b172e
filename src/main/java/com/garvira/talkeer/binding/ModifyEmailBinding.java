/*
 * Binds the email-change layout to a ModifyEmailPresenter and wires its two buttons to the
 * presenter's ModifyEmailActivity. Construction maps eight slots and calls invalidateAll; setData
 * adds a data flag. executeBindings takes and clears the flags under a lock. When either bit is
 * set, it points two lazily made, reused listeners at the activity and attaches them, or detaches
 * both when the presenter or activity is null. The title include is invalidated, checked and
 * executed together with this binding.
 */
package com.garvira.talkeer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.talkeer.R;
import com.garvira.talkeer.presentation.settings.ModifyEmailPresenter;
import com.garvira.talkeer.presentation.view.activity.My.Myfragment.Set.ModifyEmailActivity;

public final class ModifyEmailBinding extends ModifyEmailBaseBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  private GetCodeClickListener getCodeListener;
  private RegClickListener regListener;
  // 0x1: data changed, 0x2: full rebind requested
  private long mDirtyFlags = -1L;
  private final TitleLayoutBinding titleLayout;
  private final LinearLayout rootLayout;

  static {
    // Slot 0 is the root, 1 and 2 are the get-code and register buttons (no entry in the id
    // table), 3 is the title include, and 4 to 7 come from the id table.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(
        0,
        new String[] {"title_layout"},
        new int[] {3},
        new int[] {R.layout.title_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.modify_reset_email, 4);
    sViewsWithIds.put(R.id.password_reset_newpass, 5);
    sViewsWithIds.put(R.id.registered_code, 6);
    sViewsWithIds.put(R.id.Notreceivedthemail, 7);
  }

  public ModifyEmailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ModifyEmailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots go to the base constructor in parameter order: 7 not-received text, 1 get-code button,
    // 4 email, 2 register button, 5 password, 6 code.
    super(bindingComponent, root
        ,(TextView) bindings[7]
        ,(Button) bindings[1]
        ,(EditText) bindings[4]
        ,(Button) bindings[2]
        ,(EditText) bindings[5]
        ,(EditText) bindings[6]
        );
    this.titleLayout = (TitleLayoutBinding) bindings[3];
    setContainedBinding(titleLayout);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Only the root and the two buttons are cleared of their binding tags; the buttons are the
    // views that receive listeners.
    this.getCodeButton.setTag(null);
    this.regButton.setTag(null);
    setRootTag(root);
    // Queues the first bind, so both buttons get listeners or explicit nulls before setData is
    // ever called.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Overwrites any pending data bit with the full-rebind bit, which still passes the 0x3
        // mask.
        mDirtyFlags = 0x2L;
    }
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work still pending in the included title also counts.
    if (titleLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final void setData(ModifyEmailPresenter data) {
    this.data = data;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies observers of the data property before scheduling the rebind.
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
        // The flags are swapped out atomically, so a setData during this bind sets a fresh bit and
        // triggers another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ModifyEmailPresenter data = this.data;
    // Example: a setData alone leaves flags 0x1, and 0x1 & 0x3 = 0x1, which is enough to rewire
    // both buttons.
    long changed = dirtyFlags & 0x3L;
    RegClickListener reg = null;
    GetCodeClickListener getCode = null;

    if (changed != 0) {
        ModifyEmailActivity activity = null;
        if (data != null) {
            activity = data.activity;
        }
        if (activity != null) {
            // Each listener is made once and kept in its field; later binds only change the
            // activity it targets.
            if (getCodeListener == null) {
                getCodeListener = new GetCodeClickListener();
            }
            getCode = getCodeListener;
            getCode.activity = activity;
            if (activity == null) {
                getCode = null;
            }
            if (regListener == null) {
                regListener = new RegClickListener();
            }
            RegClickListener listener = regListener;
            listener.activity = activity;
            if (activity != null) {
                reg = listener;
            }
        }
    }
    if (changed != 0) {
        // Null listeners remove any earlier ones, so a presenter without an activity leaves both
        // buttons without handlers.
        this.getCodeButton.setOnClickListener(getCode);
        this.regButton.setOnClickListener(reg);
    }
    executeBindingsOn(titleLayout);
  }

  public static final class GetCodeClickListener implements View.OnClickListener{
    ModifyEmailActivity activity;

    @Override
    public final void onClick(View view) {
      // Forwards a click on getCodeButton. The activity was set before this listener was attached.
      this.activity.onGetCode(view);
    }
  }
  public static final class RegClickListener implements View.OnClickListener{
    ModifyEmailActivity activity;

    @Override
    public final void onClick(View view) {
      // Forwards a click on regButton to the activity's onRegClick.
      this.activity.onRegClick(view);
    }
  }
}
