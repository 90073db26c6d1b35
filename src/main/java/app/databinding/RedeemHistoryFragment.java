/*
 * Shows the user's redeem history. loadHistory sends type "1" through AddShow.handleCall with the
 * number 10005 and parses the reply with Gson into a UserListResponse. The parsed items replace
 * the contents of items, the list passed to HistoryAdapter, and the adapter is then notified.
 * onCreateView starts one load, and each swipe-to-refresh starts another.
 */
package app.databinding;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.kingdomcash.earnmoney.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedeemHistoryFragment extends BaseFragment {
    /**
     * Created in onCreateView and passed to HistoryAdapter. The callback refills this same list
     * object instead of replacing it.
     */
    List<UserListResponse.UserItem> items;
    Context context;
    PrefManager prefs;
    RedeemHistoryBinding binding;
    private HistoryAdapter adapter;

    private void loadHistory() {
        final Dialog dialog = AppUtils.createProgressDialog(getActivity());
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        new AddShow().handleCall(getActivity(), 10005, params, new ErrorListner() {
            @Override
            public void onFailed(String message) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Log.e("callReddemHistoryApi", "onFailed" + message);
            }

            @Override
            public void onLoaded(String message) {
                Log.e("callReddemHistoryApi", "onLoaded" + message);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    Gson gson = new Gson();
                    // Parsing comes before clear. If the reply fails to parse, the exception skips
                    // clear and the old rows stay.
                    UserListResponse userResponse = gson.fromJson(message, UserListResponse.class);
                    // Clearing first makes a refresh replace the rows rather than append them. For
                    // example, two loads of three items show three rows, not six.
                    items.clear();
                    items.addAll(userResponse.getData());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ViewBinder.inflate(inflater, R.layout.activity_redeem_history, container, false);
        context = getActivity();
        prefs = new PrefManager(getActivity());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadHistory();
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHistory();
                // Stops the swipe spinner right after starting the request. The progress dialog
                // then stands in for it until the reply arrives.
                binding.swipeRefresh.setRefreshing(false);
            }
        });
        items = new ArrayList<>();
        adapter = new HistoryAdapter(getActivity(), items);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }
}
