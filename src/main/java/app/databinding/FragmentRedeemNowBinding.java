/*
 * Looks up the fragment_redeem_now views by id from the root: the back button, the inputs for
 * wallet number and amount, the withdraw button and the ad view. The tests fill both inputs, then
 * tap withdraw.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import com.kingdomcash.earnmoney.R;

/**
 * Binding of fragment_redeem_now.
 */
public class FragmentRedeemNowBinding extends ViewDataBinding {
    public final View ivBack;
    public final EditText walletNumberInput;
    public final EditText walletAmountInput;
    public final View withdrawButton;
    public final AdView adView;

    public FragmentRedeemNowBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.iv_back);
        walletNumberInput = root.findViewById(R.id.edt_number);
        walletAmountInput = root.findViewById(R.id.edt_amount);
        withdrawButton = root.findViewById(R.id.btn_withdraw);
        adView = root.findViewById(R.id.ad_view);
    }
}
