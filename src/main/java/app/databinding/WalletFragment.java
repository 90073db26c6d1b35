/*
 * Shows the balance stored under the "coin" preference key, and opens the redeem-now and
 * redeem-history screens. Each of those is added on top in frame_container, tagged with its class
 * name and pushed on the back stack, so a back icon that pops the stack returns here.
 */
package app.databinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kingdomcash.earnmoney.R;

/**
 * Wallet: the stored coin balance, and the ways to redeem it and to see past redemptions.
 */
public class WalletFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        ((TextView) view.findViewById(R.id.txt_balance)).setText(new PrefManager(getActivity()).getString("coin"));
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.btn_redeem_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment is made on each tap, so two taps add two screens to the stack.
                showFragment(new RedeemNowFragment());
            }
        });
        view.findViewById(R.id.btn_redeem_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new RedeemHistoryFragment());
            }
        });
        return view;
    }

    /**
     * add rather than replace keeps this fragment's view under the new screen, so popping back
     * shows that same view again without running onCreateView, and the balance text keeps the
     * value it read at creation. Passing a null back-stack name means the entry is popped only as
     * the latest one.
     */
    private void showFragment(BaseFragment fragment) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_container, fragment, fragment.getClass().getName())
                .addToBackStack(null)
                .commit();
    }
}
