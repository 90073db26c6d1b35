package app.databinding;

import android.view.View;

import com.kingdomcash.earnmoney.R;

/**
 * Base of the binding classes. A binding stores itself on its root view, so that the root (or a
 * child, through ViewBinder.findBinding) leads back to it.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
        // Stored under the key R.id.binding, so the view's plain tag stays free for the
        // "layout/name_0" tag the mapper reads.
        root.setTag(R.id.binding, this);
    }

    public View getRoot() {
        return root;
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : (ViewDataBinding) view.getTag(R.id.binding);
    }
}
