package app.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Creates data bindings for inflated layouts and looks up existing ones.
 */
public class ViewBinder {

    /**
     * Every binding in this class is created through this one shared mapper.
     */
    private static DataBinderMapper mapper = new DataBinderMapper();

    private static DataBindingComponent defaultComponent = null;

    /**
     * All members are static, so the class is never instantiated.
     */
    private ViewBinder() {
    }

    /**
     * Returns the binding of the given view or of its nearest parent that has one.
     * Returns null when a layout root without a binding is reached first or no binding is found.
     */
    public static <T extends ViewDataBinding> T findBinding(View root) {
        // Checks the given view first, then each parent in turn, until the chain leaves the view
        // tree.
        View view = root;
        while (view != null) {
            ViewDataBinding binding = ViewDataBinding.getBinding(view);
            if (binding != null) {
                return (T) binding;
            }
            Object tagObj = view.getTag();
            if (tagObj instanceof String) {
                String tag = (String) tagObj;
                // a root tag looks like "layout/name_0" or "layout-qualifier/name_0"
                boolean isBound = false;
                if (tag.startsWith("layout") && tag.endsWith("_0")) {
                    // charAt(6) is always in range: the tag starts with "layout" and ends with
                    // "_0", so it has at least 8 characters.
                    final char nextChar = tag.charAt(6);
                    int slashIndex = tag.indexOf('/', 7);
                    // "layout/main_0" has '/' here and no further '/', so it is a root.
                    // "layout-land/main_0" has its first '/' at 11 and no second one, so it is
                    // also a root. "layout/a/b_0" has a second '/', so it is not.
                    if (nextChar == '/') {
                        isBound = (slashIndex == -1);
                    } else if (nextChar == '-' && slashIndex != -1) {
                        int secondSlash = tag.indexOf('/', slashIndex + 1);
                        isBound = (secondSlash == -1);
                    }
                }
                if (isBound) {
                    // A layout root without a binding ends the search, so a binding from an
                    // enclosing layout is never returned for it.
                    return null;
                }
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    /**
     * Sets the component used when no component is passed.
     */
    public static void setDefaultComponent(DataBindingComponent defaultComponent) {
        ViewBinder.defaultComponent = defaultComponent;
    }

    /**
     * @return The component used when no component is passed.
     */
    public static DataBindingComponent getDefaultComponent() {
        return defaultComponent;
    }

    /**
     * Returns the name the mapper holds for the given id.
     */
    public static String getLayoutName(int id) {
        return mapper.getLayoutName(id);
    }

    /**
     * Binds the children of the given group from startChild on; a single child is bound alone.
     */
    private static <T extends ViewDataBinding> T bindChildren(DataBindingComponent component,
                                                              ViewGroup parent, int startChild, int layoutId) {
        T binding;
        // Counts the children added since startChild. If the parent held 2 children and now holds
        // 3, length is 1. A length of 0 passes an empty array to bindViews.
        int length = parent.getChildCount() - startChild;
        if (length == 1) {
            // Children are appended after startChild, so when length is 1 the only new child is
            // the last one.
            View child = parent.getChildAt(parent.getChildCount() - 1);
            binding = bindView(component, child, layoutId);
        } else {
            View[] children = new View[length];
            for (int i = 0; i < length; i++) {
                children[i] = parent.getChildAt(i + startChild);
            }
            binding = bindViews(component, children, layoutId);
        }

        return binding;
    }

    /**
     * Sets the layout as the activity's content view and binds it with the default component.
     */
    public static <T extends ViewDataBinding> T bind(Activity activity, int layoutId) {
        return bind(activity, layoutId, defaultComponent);
    }

    /**
     * Sets the layout as the activity's content view and binds it with the given component.
     */
    public static <T extends ViewDataBinding> T bind(Activity activity, int layoutId,
                                                     DataBindingComponent component) {
        activity.setContentView(layoutId);
        // android.R.id.content is the container that setContentView fills, so binding from index 0
        // covers everything the layout added.
        return bindChildren(component, activity.getWindow().getDecorView()
                .findViewById(android.R.id.content), 0, layoutId);
    }

    /**
     * Inflates the layout and binds it with the default component.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater,
                                                        int layoutId,
                                                        ViewGroup parent,
                                                        boolean attachToParent) {
        return inflate(inflater,
                layoutId,
                parent,
                attachToParent,
                defaultComponent);
    }

    /**
     * Inflates the layout and binds it. When the views are attached to the parent, the
     * newly added children of the parent are bound; otherwise the inflated view is bound.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater,
                                                        int layoutId,
                                                        ViewGroup parent,
                                                        boolean attachToParent,
                                                        DataBindingComponent component) {
        final boolean useChildren = parent != null && attachToParent;
        // The child count is read before inflating, so that only the views added by this call are
        // bound.
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        // When attached, inflate returns the parent rather than the layout root, so view is used
        // only in the unattached case.
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindChildren(component, parent, startChildren, layoutId);
        } else {
            return bindView(component, view, layoutId);
        }
    }

    /**
     * Returns the binding of an already inflated view, using the default component.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, defaultComponent);
    }

    /**
     * Returns the existing binding of the view, or creates one from the layout named by its tag.
     *
     * @throws IllegalArgumentException if the view's tag names no binding layout.
     */
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent component) {
        final ViewDataBinding existingBinding = getBinding(root);
        if (existingBinding != null) {
            return (T) existingBinding;
        }
        Object tagObj = root.getTag();
        if (!(tagObj instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        } else {
            String tag = (String) tagObj;
            int layoutId = mapper.getLayoutId(tag);
            // A layout id of 0 means the mapper does not know the tag.
            if (layoutId == 0) {
                throw new IllegalArgumentException("View is not a binding layout");
            } else {
                return (T) mapper.getDataBinder(component, root, layoutId);
            }
        }
    }

    /**
     * The cast is unchecked. T must match the binding class the mapper creates for layoutId, or
     * the caller gets a ClassCastException.
     */
    static <T extends ViewDataBinding> T bindView(DataBindingComponent bindingComponent,
                                                   View view, int layoutId) {
        return (T) mapper.getDataBinder(bindingComponent, view, layoutId);
    }

    static <T extends ViewDataBinding> T bindViews(DataBindingComponent bindingComponent,
                                                    View[] views, int layoutId) {
        return (T) mapper.getDataBinder(bindingComponent, views, layoutId);
    }
}
