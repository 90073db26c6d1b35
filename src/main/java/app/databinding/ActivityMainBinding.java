/*
 * Looks up the views of the activity_main layout once, by id, from the root view handed in, and
 * keeps them in public final fields for the main screen's code. The base constructor tags the root
 * with this binding before any lookup, so the root leads back to it. DataBinderMapper builds it
 * for R.layout.activity_main.
 */
package app.databinding;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kingdomcash.earnmoney.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * Binding of activity_main.
 */
public class ActivityMainBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final View menuImage;
    public final View installCard;
    public final View inviteCard;
    public final View rateCard;
    public final View spinCard;
    public final View walletCard;
    public final View watchCard;
    /**
     * The side drawer's list. In the tests its first child is a header row with the user's name,
     * coins and letter avatar, followed by the menu rows.
     */
    public final RecyclerView recyclerView;
    public final ViewPager notificationPager;
    public final CirclePageIndicator pageIndicator;
    public final TextView balanceText;
    public final AdView adView;

    public ActivityMainBinding(View root) {
        super(root);
        drawerLayout = root.findViewById(R.id.drawer_layout);
        menuImage = root.findViewById(R.id.img_menu);
        installCard = root.findViewById(R.id.card_install);
        inviteCard = root.findViewById(R.id.card_invite);
        rateCard = root.findViewById(R.id.card_rate_us);
        spinCard = root.findViewById(R.id.card_spin);
        walletCard = root.findViewById(R.id.card_wallet);
        watchCard = root.findViewById(R.id.card_watch);
        recyclerView = root.findViewById(R.id.drawer_list);
        // The notification pager, paired with pageIndicator below, which shows the current page as
        // a dot.
        notificationPager = root.findViewById(R.id.notification_pager);
        pageIndicator = root.findViewById(R.id.page_indicator);
        balanceText = root.findViewById(R.id.txt_balance);
        adView = root.findViewById(R.id.ad_view);
    }
}
