/*
 * Inflates a spin screen whose button picks one of four fixed prizes at random. It shows the
 * prize's label and sends the coin count to the server through the request module's call 10003,
 * with a title and an amount. The back icon pops the fragment manager's back stack. The answer
 * appears as a toast: the msg field of the body on success, or the failure text.
 */
package app.databinding;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.kingdomcash.earnmoney.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Spin wheel. A spin lands on one slice at random and credits its coins.
 */
public class SpinFragment extends BaseFragment {
    /**
     * Each slice holds an index, a label and a coin count. The label is what the screen shows and
     * the count is what gets credited, so they must agree: the tests strip " coins" from the label
     * and expect the balance to equal what remains.
     */
    private static final Item[] SLICES = {new Item(0, "5 coins", 5), new Item(1, "10 coins", 10),
            new Item(2, "25 coins", 25), new Item(3, "50 coins", 50)};
    private final Random random = new Random();
    private TextView resultText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spin, container, false);
        resultText = view.findViewById(R.id.txt_result);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        view.findViewById(R.id.btn_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nextInt(4) returns 0 to 3, so each slice has an equal chance.
                Item prize = SLICES[random.nextInt(SLICES.length)];
                resultText.setText(prize.getLabel());
                creditPrize(prize.getCount());
            }
        });
        return view;
    }

    private void creditPrize(int coins) {
        Map<String, String> map = new HashMap<>();
        map.put("title", "Spin Bonus");
        // The amount goes as a decimal string; for example, 25 becomes "25".
        map.put("amount", coins + "");
        new AddShow().handleCall(getActivity(), 10003, map, new ErrorListner() {
            @Override
            public void onFailed(String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoaded(String body) {
                try {
                    // If the body is not JSON or has no msg field, only a stack trace is printed
                    // and no toast is shown.
                    Toast.makeText(getActivity(), new JSONObject(body).getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
