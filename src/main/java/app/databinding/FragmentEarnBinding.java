/*
 * Looks up the back button, offer list and ad view of fragment_earn by id from the root, after the
 * base constructor has tagged that root; DataBinderMapper builds it for R.layout.fragment_earn.
 */
package app.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kingdomcash.earnmoney.R;

/**
 * Binding of fragment_earn.
 */
public class FragmentEarnBinding extends ViewDataBinding {
    public final View ivBack;
    public final RecyclerView recyclerView;
    public final AdView adView;

    public FragmentEarnBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.iv_back);
        recyclerView = root.findViewById(R.id.recycler_view);
        adView = root.findViewById(R.id.ad_view);
    }
}
