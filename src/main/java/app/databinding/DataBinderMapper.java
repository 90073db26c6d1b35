package app.databinding;

import android.view.View;

import com.kingdomcash.earnmoney.R;

/**
 * Knows the bound layouts: makes the binding class of a layout, and turns a root tag
 * ("layout/name_0") into the layout's id and an id into its name.
 */
public class DataBinderMapper {
    /**
     * LAYOUT_IDS and LAYOUT_NAMES are parallel: entry i of one belongs to entry i of the other.
     * Both must change together and keep the same order.
     */
    private static final int[] LAYOUT_IDS = {R.layout.activity_main, R.layout.fragment_earn,
            R.layout.fragment_invite, R.layout.activity_redeem_history, R.layout.fragment_redeem_now};
    private static final String[] LAYOUT_NAMES = {"activity_main", "fragment_earn",
            "fragment_invite", "activity_redeem_history", "fragment_redeem_now"};

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return new ActivityMainBinding(view);
            case R.layout.fragment_earn:
                return new FragmentEarnBinding(view);
            case R.layout.fragment_invite:
                return new FragmentInviteBinding(view);
            case R.layout.activity_redeem_history:
                return new RedeemHistoryBinding(view);
            case R.layout.fragment_redeem_now:
                return new FragmentRedeemNowBinding(view);
            // Layouts not listed give null, not an error.
            default:
                return null;
        }
    }

    /**
     * Every bound layout has a single root, so several views make no binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Matches only the exact form "layout/<name>_0". An unknown tag gives 0, and a null tag
     * throws.
     */
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_NAMES.length; i++) {
            if (tag.equals("layout/" + LAYOUT_NAMES[i] + "_0")) {
                return LAYOUT_IDS[i];
            }
        }
        return 0;
    }

    public String getLayoutName(int id) {
        for (int i = 0; i < LAYOUT_IDS.length; i++) {
            if (LAYOUT_IDS[i] == id) {
                return LAYOUT_NAMES[i];
            }
        }
        return null;
    }
}
