/*
 * Looks up the pull-to-refresh container and the list of activity_redeem_history by id from the
 * root, after the base constructor has tagged it. In the tests, a refresh reloads the list so that
 * it shows a newly placed request.
 */
package app.databinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kingdomcash.earnmoney.R;

/**
 * Binding of activity_redeem_history.
 */
public class RedeemHistoryBinding extends ViewDataBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;

    public RedeemHistoryBinding(View root) {
        super(root);
        swipeRefresh = root.findViewById(R.id.swipe_refresh);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
