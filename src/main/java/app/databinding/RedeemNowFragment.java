/*
 * Lets the user request a withdrawal to a wallet number. setupViews reads the stored coin balance,
 * loads a banner ad and wires the withdraw button. The button checks the inputs and the balance,
 * then calls withdraw, which calls submitRedeem. submitRedeem sends the amount and the wallet
 * number through AddShow.handleCall with the number 10006 and shows the reply's "msg" in a toast.
 */
package app.databinding;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.kingdomcash.earnmoney.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemNowFragment extends BaseFragment {
    Dialog dialog;
    FragmentRedeemNowBinding binding;
    /**
     * Read once, as a string, in setupViews. A balance that changes after the view is created is
     * not seen until the view is created again.
     */
    String coin;
    PrefManager prefs;

    /**
     * Any exception thrown while starting the request is logged instead of reaching the click
     * handler.
     */
    private void withdraw(String amount) {
        try {
            submitRedeem(amount, "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitRedeem(String amount, String s1) {
        final Dialog progress = AppUtils.createProgressDialog(getActivity());
        progress.show();
        Map<String, String> params = new HashMap<>();
        params.put("amount", amount);
        // The number is trimmed here, as in the length check in the click handler.
        params.put("number", binding.walletNumberInput.getText().toString().trim());
        new AddShow().handleCall(getActivity(), 10006, params, new ErrorListner() {
            @Override
            public void onFailed(String message) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }

            @Override
            public void onLoaded(String message) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                try {
                    JSONObject jsonObj = new JSONObject(message);
                    String msg = jsonObj.getString("msg");
                    String status = jsonObj.getString("status");
                    // Both branches show the server's msg, so status changes nothing the user
                    // sees.
                    if (status.equals("1")) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupViews() {
        prefs = new PrefManager(getActivity());
        coin = prefs.getString("coin");
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
        binding.withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a wallet number of exactly 10 characters once trimmed and a non-empty
                // amount. The amount itself is not compared with the balance here.
                if (!TextUtils.isEmpty(binding.walletNumberInput.getText().toString())
                        && binding.walletNumberInput.getText().toString().trim().length() == 10
                        && !TextUtils.isEmpty(binding.walletAmountInput.getText().toString())) {
                    // Compares the stored balance with 500. For example, "450" shows the toast,
                    // while "500" goes on to withdraw.
                    if (Integer.parseInt(coin) >= 500) {
                        // The amount is trimmed before it is sent. Its emptiness was checked on
                        // the untrimmed text.
                        withdraw(binding.walletAmountInput.getText().toString().trim());
                    } else {
                        Toast.makeText(getActivity(), "No enough coin to Withdraw.Minimum 2000 coin required", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Invalid PhoneNumber or Amount.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ViewBinder.inflate(inflater, R.layout.fragment_redeem_now, container, false);
        setupViews();
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the fragment back stack, which returns to the screen below.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return binding.getRoot();
    }
}
