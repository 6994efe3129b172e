/*
 * Wires the user-info form to a RegUserInfoPresenter through fields inherited from
 * SearchBindingBase: item, submitButton and searchIcon. executeBindings reads the presenter's
 * activity and attaches cached listeners for submit, language selection and the avatar.
 * setPresenter and invalidateAll mark dirtyFlags and schedule a rebind, and each pass takes and
 * clears the bits under the lock. The included title binding is invalidated, polled and executed
 * together with this one.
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
import com.garvira.talkeer.presentation.login.RegUserInfoPresenter;
import com.garvira.talkeer.presentation.view.activity.misc.RegUserInfoActivity;

public final class UserInfoBinding extends SearchBindingBase {
    /**
     * Created in the field initializer, which runs before the static block below that fills it,
     * because static initializers run in source order.
     */
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);
    private static final SparseIntArray viewIds;
    /**
     * Child binding for the title bar included at slot 4.
     */
    private final TitleLayoutBinding titleBinding;
    private final LinearLayout rootLayout;
    /**
     * The row in slot 2 that receives the language listener.
     */
    private final LinearLayout languageLayout;
    /**
     * The three listeners are created once and reused; rebinds only replace their activity field.
     */
    private UserInfoBinding.SubmitClickListener submitListener;
    private UserInfoBinding.LanguageClickListener languageListener;
    private UserInfoBinding.AvatarClickListener avatarListener;
    // bit 0: presenter changed, bit 1: everything invalidated
    private long dirtyFlags;

    public UserInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root, 2 the language row, 4 the title include, and 5 and 6 are
        // found by id; slots 1, 3, 5 and 6 go to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    private UserInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button)bindings[3], (ImageView)bindings[1], (EditText)bindings[5], (TextView)bindings[6]);
        // All bits are set until invalidateAll below replaces the value with 2.
        this.dirtyFlags = -1L;
        this.titleBinding = (TitleLayoutBinding)bindings[4];
        this.setContainedBinding(this.titleBinding);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.languageLayout = (LinearLayout)bindings[2];
        this.languageLayout.setTag((Object)null);
        this.submitButton.setTag((Object)null);
        this.searchIcon.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 2L;
        }

        this.titleBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        if (this.titleBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setPresenter(RegUserInfoPresenter Item) {
        // Stored in the inherited item field before bit 0 is raised under the lock, so the rebind
        // that takes that bit reads this presenter.
        this.item = Item;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing the bits in one locked step keeps changes that arrive during
            // the pass for the next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        RegUserInfoPresenter item = this.item;
        RegUserInfoActivity activity = null;
        UserInfoBinding.LanguageClickListener languageClickListener = null;
        UserInfoBinding.SubmitClickListener submitClickListener = null;
        UserInfoBinding.AvatarClickListener avatarClickListener = null;
        // The mask 3 accepts either bit. For example, 1 from setPresenter gives 1 & 3 = 1, while 0
        // skips listener work entirely.
        if ((dirtyFlags & 3L) != 0L) {
            if (item != null) {
                // Reads the presenter's activity field; a null presenter or activity leaves all
                // three listeners null.
                activity = item.activity;
            }

            if (activity != null) {
                if (this.submitListener == null) {
                    this.submitListener = new UserInfoBinding.SubmitClickListener();
                    submitClickListener = this.submitListener;
                } else {
                    submitClickListener = this.submitListener;
                }

                submitClickListener.activity = activity;
                submitClickListener = activity == null ? null : submitClickListener;
                if (this.languageListener == null) {
                    this.languageListener = new UserInfoBinding.LanguageClickListener();
                    languageClickListener = this.languageListener;
                } else {
                    languageClickListener = this.languageListener;
                }

                languageClickListener.activity = activity;
                languageClickListener = activity == null ? null : languageClickListener;
                if (this.avatarListener == null) {
                    this.avatarListener = new UserInfoBinding.AvatarClickListener();
                    avatarClickListener = this.avatarListener;
                } else {
                    avatarClickListener = this.avatarListener;
                }

                avatarClickListener.activity = activity;
                avatarClickListener = activity == null ? null : avatarClickListener;
            }
        }

        // searchIcon receives the avatar listener, so tapping it calls onAvatarClick. Null locals
        // remove listeners attached earlier.
        if ((dirtyFlags & 3L) != 0L) {
            this.languageLayout.setOnClickListener(languageClickListener);
            this.submitButton.setOnClickListener(submitClickListener);
            this.searchIcon.setOnClickListener(avatarClickListener);
        }

        // The title binding is executed on every pass, whatever dirtyFlags held.
        executeBindingsOn(this.titleBinding);
    }

    static {
        // Root slot 0 includes title_layout, and that include's binding is placed in slot 4.
        includes.setIncludes(0, new String[]{"title_layout"}, new int[]{4}, new int[]{R.layout.title_layout});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.user_infomations, 5);
        viewIds.put(R.id.user_language_text, 6);
    }

    /**
     * Each of the three nested listeners passes the clicked view to one RegUserInfoActivity method
     * and is attached only after its activity has been set to a non-null value.
     */
    public static final class LanguageClickListener implements View.OnClickListener {
        RegUserInfoActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onLangClick(view);
        }
    }

    public static final class AvatarClickListener implements View.OnClickListener {
        RegUserInfoActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onAvatarClick(view);
        }
    }

    public static final class SubmitClickListener implements View.OnClickListener {
        RegUserInfoActivity activity;

        @Override
        public final void onClick(View view) {
            this.activity.onSubmitClick(view);
        }
    }
}
