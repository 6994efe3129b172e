/*
 * Stands in for the data binding runtime's ViewDataBinding, the base of every binding class.
 *
 * Layout conventions it reads (the layouts are plain XML, as after the data binding compiler):
 * - the root view of a bound layout carries the tag "layout/<layout name>_0"; it fills slot 0;
 * - a bound view inside it carries the tag "binding_<N>" and fills slot N;
 * - a view whose id is a key of the binding's sViewsWithIds fills the slot given there;
 * - the root of a bound included layout keeps its own "layout/<included name>_0" tag; mapBindings
 *   finds it below the view of the slot named in sIncludes, has the mapper make its binding and
 *   puts that binding in the slot sIncludes gives for it. The included layout's views are left to
 *   its own binding.
 * A slot keeps the first view found for it, in the order of a depth-first walk from the root.
 *
 * Bindings are run by executePendingBindings, and after requestRebind by a message on the main
 * looper. An included binding hands both to the binding that contains it.
 */
package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** The binding of each bound root view, set by setRootTag; neither is kept alive by this map. */
    private static final Map<View, WeakReference<ViewDataBinding>> ROOT_BINDINGS =
            new WeakHashMap<View, WeakReference<ViewDataBinding>>();

    protected final DataBindingComponent mBindingComponent;
    private final View root;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };
    private ViewDataBinding containingBinding;
    private boolean pendingRebind;
    private boolean executing;

    /**
     * localFieldCount is the number of observable fields the generated code would watch; the
     * bindings here watch none, so it is not used.
     */
    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = bindingComponent;
        this.root = root;
    }

    /** Marks every binding expression dirty and asks for a rebind. */
    public abstract void invalidateAll();

    /** Whether some binding expression is dirty. */
    public abstract boolean hasPendingBindings();

    /** Writes the dirty binding expressions to the views. */
    protected abstract void executeBindings();

    /** The outermost view of the layout this binding was made from. */
    public View getRoot() {
        return root;
    }

    /** Runs the dirty bindings now, on the calling thread (the main thread). */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    private void executeBindingsInternal() {
        if (executing) {
            // A binding set a variable while its own bindings ran: run again afterwards.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    /** Runs the dirty bindings of an included layout's binding, from its container's executeBindings. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Has the dirty bindings run on the main looper, once however often it is asked before then. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        mainHandler.post(rebindRunnable);
    }

    /** Makes this binding the container of an included layout's binding. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    /** Records this binding as the binding of its root view. */
    protected void setRootTag(View view) {
        synchronized (ROOT_BINDINGS) {
            ROOT_BINDINGS.put(view, new WeakReference<ViewDataBinding>(this));
        }
    }

    /** Records this binding as the binding of each root view of a layout with several roots. */
    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    /** The binding recorded for a root view, or null. */
    static ViewDataBinding getBinding(View view) {
        synchronized (ROOT_BINDINGS) {
            WeakReference<ViewDataBinding> binding = ROOT_BINDINGS.get(view);
            return binding == null ? null : binding.get();
        }
    }

    /**
     * Walks the layout under root and returns its slots: views by root tag, "binding_N" tag and
     * id, and the bindings of included layouts (see the conventions at the top of this file).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                put(bindings, parseIndex(text, text.lastIndexOf('_') + 1), view);
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                put(bindings, parseIndex(text, BINDING_TAG_PREFIX.length()), view);
            }
        }
        int id = view.getId();
        if (id != View.NO_ID && viewsWithIds != null) {
            int index = viewsWithIds.get(id, -1);
            if (index >= 0) {
                put(bindings, index, view);
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (includes != null && bindIncluded(bindingComponent, view, child, bindings, includes)) {
                continue;
            }
            mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
    }

    /**
     * If child is the root of an included layout listed in includes, binds it and puts its binding
     * in its slot. An include listed under the slot of parent (or of a view above it) is taken
     * first; else the first free one of that layout name.
     */
    private static boolean bindIncluded(DataBindingComponent bindingComponent, View parent, View child,
            Object[] bindings, IncludedLayouts includes) {
        Object tag = child.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith(LAYOUT_TAG_PREFIX)) {
            return false;
        }
        String text = (String) tag;
        int end = text.lastIndexOf('_');
        if (end <= LAYOUT_TAG_PREFIX.length()) {
            return false;
        }
        String name = text.substring(LAYOUT_TAG_PREFIX.length(), end);
        int chosen = -1;
        for (int i = 0; i < includes.count && chosen < 0; i++) {
            if (name.equals(includes.layouts[i]) && isFree(bindings, includes.indexes[i])
                    && isWithin(parent, bindings, includes.parents[i])) {
                chosen = i;
            }
        }
        for (int i = 0; i < includes.count && chosen < 0; i++) {
            if (name.equals(includes.layouts[i]) && isFree(bindings, includes.indexes[i])) {
                chosen = i;
            }
        }
        if (chosen < 0) {
            return false;
        }
        bindings[includes.indexes[chosen]] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[chosen]);
        return true;
    }

    private static boolean isFree(Object[] bindings, int index) {
        return index >= 0 && index < bindings.length && bindings[index] == null;
    }

    private static boolean isWithin(View view, Object[] bindings, int parentIndex) {
        if (parentIndex < 0 || parentIndex >= bindings.length || !(bindings[parentIndex] instanceof View)) {
            return false;
        }
        View ancestor = (View) bindings[parentIndex];
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static void put(Object[] bindings, int index, View view) {
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
    }

    private static int parseIndex(String text, int start) {
        try {
            return Integer.parseInt(text.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The included layouts of a binding: for the view of each slot, which layouts it includes where. */
    public static class IncludedLayouts {
        int count;
        int[] parents = new int[0];
        String[] layouts = new String[0];
        int[] indexes = new int[0];
        int[] layoutIds = new int[0];

        public IncludedLayouts(int bindingCount) {
        }

        /**
         * The view in slot index includes the named layouts; the binding of layouts[k] (made
         * from R.layout value layoutIds[k]) goes to slot indexes[k].
         */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            int total = count + layouts.length;
            this.parents = Arrays.copyOf(this.parents, total);
            this.layouts = Arrays.copyOf(this.layouts, total);
            this.indexes = Arrays.copyOf(this.indexes, total);
            this.layoutIds = Arrays.copyOf(this.layoutIds, total);
            for (int k = 0; k < layouts.length; k++) {
                this.parents[count + k] = index;
                this.layouts[count + k] = layouts[k];
                this.indexes[count + k] = indexes[k];
                this.layoutIds[count + k] = layoutIds[k];
            }
            count = total;
        }
    }
}
