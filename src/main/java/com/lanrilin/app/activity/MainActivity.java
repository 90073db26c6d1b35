/*
 * Runs the main screen of a rewards app: a card grid that opens feature fragments or a rewarded
 * video, a navigation drawer, a balance label and a pager of server-supplied notifications. Server
 * data comes through AddShow.handleCall with a numeric request code and a parameter map, and each
 * reply arrives as a string in an ErrorListner callback. The balance is fetched at startup,
 * whenever the fragment back stack changes and after a video bonus is credited. Each fetch stores
 * the value in PrefManager under "coin", and the drawer header and balance label read it back from
 * there.
 */
package com.lanrilin.app.activity;

import app.databinding.ActivityMainBinding;
import app.databinding.AdInfo;
import app.databinding.AdRequest;
import app.databinding.AppUtils;
import app.databinding.AvatarDrawable;
import app.databinding.BaseActivity;
import app.databinding.BaseFragment;
import app.databinding.Config;
import app.databinding.DrawerItem;
import app.databinding.EarnFragment;
import app.databinding.InviteFragment;
import app.databinding.PrefManager;
import app.databinding.RateHelper;
import app.databinding.RewardedAd;
import app.databinding.RewardedAdListener;
import app.databinding.RewardedAds;
import app.databinding.SpinFragment;
import app.databinding.TextListResponse;
import app.databinding.ViewBinder;
import app.databinding.WalletFragment;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kingdomcash.earnmoney.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the menu icon and every home card, so each of those views shares
 * the single onClick dispatcher below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private ActivityMainBinding binding;
    private DrawerAdapter drawerAdapter;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Session store shared by the drawer header, the balance refresh and logout; the keys "name"
     * and "coin" are read from it.
     */
    private PrefManager session;

    private RateHelper rater;

    /**
     * Builds the screen, wires the listeners and starts both network loads; the drawer adapter
     * exists before refreshBalance is called because the balance callback notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewBinder.bind(this, R.layout.activity_main);
        session = new PrefManager(this);
        rater = new RateHelper(this);

        // The drawer callbacks only delegate to the superclass; they are kept as hooks and change
        // nothing.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // The built-in hamburger indicator is turned off because the drawer is opened from
        // binding.menuImage through openDrawer instead.
        drawerToggle.setDrawerIndicatorEnabled(false);

        binding.menuImage.setOnClickListener(this);
        binding.installCard.setOnClickListener(this);
        binding.inviteCard.setOnClickListener(this);
        binding.rateCard.setOnClickListener(this);
        binding.spinCard.setOnClickListener(this);
        binding.walletCard.setOnClickListener(this);
        binding.watchCard.setOnClickListener(this);

        // Two entries share the "Feedback" title; the click handler dispatches on list position,
        // not on these id constants.
        DrawerItem feedback = new DrawerItem(DRAWER_FEEDBACK, "Feedback", R.drawable.feedback);
        DrawerItem feedbackMail = new DrawerItem(DRAWER_TESTOMONIL, "Feedback", R.drawable.feedback);
        DrawerItem howToUse = new DrawerItem(DRAWER_HOWTO, "How to use", R.drawable.how_use);
        DrawerItem rateUs = new DrawerItem(DRAWER_RATE, "Rate us", R.drawable.rate);
        DrawerItem logout = new DrawerItem(DRAWER_LOGOUT, "Log out", R.drawable.logout);

        // Insertion order fixes the positions the drawer click handler tests: 0 feedback, 1
        // feedbackMail, 2 howToUse, 3 rateUs, 4 logout.
        ArrayList<DrawerItem> itemList = new ArrayList<>();
        itemList.add(feedback);
        itemList.add(feedbackMail);
        itemList.add(howToUse);
        itemList.add(rateUs);
        itemList.add(logout);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        drawerAdapter = new DrawerAdapter(itemList);
        binding.recyclerView.setAdapter(drawerAdapter);

        refreshBalance();

        loadNotifications();

        // Fragments are added over the home layout rather than replacing it, so popping one back
        // reloads the balance that the fragment may have changed.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshBalance();
            }
        });

        // A placeholder page keeps the pager from being empty until loadNotifications replaces the
        // list with the server data.
        TextListResponse.TextItem loadingItem = new TextListResponse.TextItem();
        loadingItem.setText("L o a d i n g . . . ");
        notifications.add(loadingItem);
        notificationAdapter = new NotificationPagerAdapter();
        binding.notificationPager.setAdapter(notificationAdapter);
        binding.pageIndicator.setViewPager(binding.notificationPager);

        binding.adView.loadAd(new AdRequest.Builder().addTestDevice("EB18459E00F6C04F84EE86B2A2DFEBCF").build());
    }

    /**
     * Adds the fragment into frame_container on top of the current content and pushes the
     * transaction onto the back stack, so Back removes it and fires the back-stack listener that
     * reloads the balance.
     */
    private void showFragment(BaseFragment baseFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.frame_container, baseFragment, baseFragment.getClass().getName());
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Drawer item ids; the drawer click handler does not read them.
     */
    private static final int DRAWER_FEEDBACK = 0;
    private static final int DRAWER_HOWTO = 4;
    private static final int DRAWER_RATE = 5;
    private static final int DRAWER_TESTOMONIL = 1;
    private static final int DRAWER_LOGOUT = 6;

    /**
     * getItemViewType returns the position itself, so only position 0 matches this value and gets
     * the header layout; every other position gets a row.
     */
    private static final int HEADER_VIEW = 0;


    /**
     * Opens a plain-text ACTION_SEND intent with the given recipient, subject and body, aiming it
     * at a preferred mail client when one is installed.
     */
    public static void sendEmail(Activity activity, String emailId, String subject, String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

        PackageManager pm = activity.getPackageManager();
        // If nothing can handle the intent, the list is empty, best stays null and the intent is
        // started without an explicit target.
        List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        // Prefer the Gmail client when it is installed
        ResolveInfo best = null;
        // The loop keeps scanning after a match, so when several clients qualify the last one in
        // the returned list wins.
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
            }
        }
        if (best != null) {
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        }
        activity.startActivity(emailIntent);
    }

    /**
     * Backing list for the notification pager; it is cleared and refilled in place, so the adapter
     * always reads the current contents.
     */
    private List<TextListResponse.TextItem> notifications = new ArrayList<>();

    /**
     * Requests the notification texts with code 10013 and no parameters. A failure is only logged,
     * so the loading placeholder stays visible.
     */
    private void loadNotifications() {
        new AddShow().handleCall(this, 10013, new HashMap<String, String>(), new ErrorListner() {
            @Override
            public void onFailed(String msg) {
                Log.e("getNotification", "onFailed" + msg);
            }

            @Override
            public void onLoaded(String body) {
                Log.e("getNotification", "onLoaded" + body);
                try {
                    Gson gson = new Gson();
                    // Any parse error or a null data list throws inside the try block and is
                    // caught, so the previous pager contents are kept.
                    TextListResponse response = gson.fromJson(body, TextListResponse.class);

                    notifications.clear();
                    notifications.addAll(response.getData());
                    // A fresh adapter is set and the indicator rebound, which makes the pager and
                    // its dots rebuild for the new page count instead of just notifying the old
                    // adapter.
                    notificationAdapter = new NotificationPagerAdapter();
                    binding.notificationPager.setAdapter(notificationAdapter);
                    binding.pageIndicator.setViewPager(binding.notificationPager);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private NotificationPagerAdapter notificationAdapter;

    /**
     * Builds one inflated row per notification on demand and removes it again when the pager
     * discards the page.
     */
    public class NotificationPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the inflated layout itself, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(MainActivity.this).inflate(R.layout.notification_adapter_row, container, false);
            TextView itemTextView = layout.findViewById(R.id.txt_noti);
            // Notification text is treated as HTML markup, so tags in the server text render as
            // formatting.
            itemTextView.setText(Html.fromHtml(notifications.get(position).getText()));
            container.addView(layout);
            return layout;
        }

        @Override
        public int getCount() {
            return notifications.size();
        }
    }

    /**
     * Fetches the balance with request code 10004 and no parameters. Only a reply whose "status"
     * is the string "1" updates anything; failures and other statuses leave the shown value
     * unchanged.
     */
    private void refreshBalance() {
        Map<String, String> map = new HashMap<>();
        new AddShow().handleCall(MainActivity.this, 10004, map, new ErrorListner() {
            @Override
            public void onFailed(String msg) {
            }

            @Override
            public void onLoaded(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getString("status").equals("1")) {
                        // For a reply like {"status":"1","data":{"current_balance":"120",...}} the
                        // value "120" is what gets stored. Each of the four getString calls throws
                        // JSONException if its key is absent, which aborts the update.
                        jsonObject = jsonObject.getJSONObject("data");
                        String earning = jsonObject.getString("current_balance");
                        jsonObject.getString("impression_balance");
                        jsonObject.getString("referral_income");
                        jsonObject.getString("click_income");

                        // The value is written to the session first because both the drawer header
                        // and the label below read it from the session, not from the local
                        // variable.
                        session.setString("coin", earning);
                        // Position 0 is the header row, so this rebinds it with the new coin
                        // value.
                        drawerAdapter.notifyItemChanged(0);

                        binding.balanceText.setText(session.getString("coin"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void openDrawer() {
        binding.drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Dispatches by view id: the menu icon opens the drawer, four cards open fragments, and the
     * watch card starts the rewarded video flow.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_menu) {
            openDrawer();
        } else if (view.getId() == R.id.card_install) {
            showFragment(new EarnFragment());
        } else if (view.getId() == R.id.card_invite) {
            showFragment(new InviteFragment());
        } else if (view.getId() == R.id.card_rate_us) {
            // The rate card resets the helper and installs a callback whose shouldRate returns
            // false; nothing else happens here.
            rater.reset();
            rater.setCallback(new RateHelper.Callback() {
                @Override
                public boolean shouldRate() {
                    return false;
                }
            });
        } else if (view.getId() == R.id.card_spin) {
            showFragment(new SpinFragment());
        } else if (view.getId() == R.id.card_wallet) {
            showFragment(new WalletFragment());
        } else if (view.getId() == R.id.card_watch) {
            watchVideo();
        }
    }

    /**
     * Shows a progress dialog, then loads a rewarded video. The dialog is dismissed on load
     * failure or when the ad is ready, and a completed reward credits 5 coins through awardBonus.
     */
    private void watchVideo() {
        final ProgressDialog dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        dialog.setMessage("Loading...");
        dialog.show();


        final RewardedAd rewardedAd = RewardedAds.create(this);
        // The listener is set only after load is called, so the ready and failure callbacks depend
        // on the load finishing later, not immediately.
        rewardedAd.load(this.getResources().getString(R.string.video_ad_Id), new AdRequest.Builder().addTestDevice("EB18459E00F6C04F84EE86B2A2DFEBCF").build());

        rewardedAd.setListener(new RewardedAdListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAdReady() {
                // The null check can never fail because dialog is a final local assigned before
                // use; isShowing avoids dismissing twice.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                rewardedAd.show();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdRewarded() {
                awardBonus(5);
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Credits a bonus with request code 10003, sending "title" and "amount" as strings, so
     * awardBonus(5) sends amount "5". A failure dismisses the dialog and toasts the error message.
     */
    public void awardBonus(int bonus) {
        final Dialog dialog = AppUtils.createProgressDialog(this);
        dialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("title", "Watch Video Bonus");
        map.put("amount", bonus + "");

        new AddShow().handleCall(MainActivity.this, 10003, map, new ErrorListner() {
            @Override
            public void onFailed(String msg) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoaded(String body) {
                // The balance is reloaded for every server reply, whatever its status, before the
                // reply is parsed.
                refreshBalance();

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Both branches toast the server's "msg"; a reply without "msg" throws and
                    // shows no toast.
                    if (jsonObject.getString("status").equals("1")) {
                        Toast.makeText(MainActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Backs the drawer list. Position 0 is drawn as the header with name, coin and avatar, and
     * every other position is drawn as an icon and title row.
     */
    public class DrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * lastIndex and title are not read anywhere in the adapter.
         */
        int lastIndex;
        ArrayList<DrawerItem> items;
        String title = "";

        public DrawerAdapter(ArrayList<DrawerItem> itemList) {
            this.items = itemList;
        }

        /**
         * For the header position, the DrawerItem at index 0 is fetched but only row positions
         * display their item's icon and title.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final DrawerItem item = items.get(position);

            if (holder instanceof HeaderHolder) {
                ((HeaderHolder) holder).userName.setText(session.getString("name"));
                ((HeaderHolder) holder).userCoin.setText(session.getString("coin"));

                // Failures while building the avatar are caught, so an empty name, where
                // substring(0, 1) throws, leaves the image unset instead of crashing the bind.
                try {
                    final int pickedColor = Config.INSTANCE.getSeed();
                    // The avatar shows the first character of the name in upper case, for example
                    // "alex" gives "A".
                    final String letter = ((HeaderHolder) holder).userName.getText().toString().substring(0, 1).toUpperCase();

                    AvatarDrawable drawable = AvatarDrawable.getInstance().create(letter, pickedColor, 350);
                    ((HeaderHolder) holder).userImage.setImageDrawable(drawable);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((HeaderHolder) holder).headerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        binding.drawerLayout.closeDrawer(Gravity.LEFT);
                    }
                });

            } else {
                ((DrawerItemHolder) holder).icon.setImageResource(item.getIcon());
                ((DrawerItemHolder) holder).label.setText(item.getTitle());

                ((DrawerItemHolder) holder).drawerItem.setOnClickListener(new View.OnClickListener() {
                    // Every row click first closes the drawer, then acts on its position; the
                    // tests are independent ifs, but only one can match.
                    @Override
                    public void onClick(View view) {
                        binding.drawerLayout.closeDrawer(Gravity.LEFT);

                        // Positions follow the order of the drawer list
                        if (position == 4) {
                            // Logout clears the session, opens the login screen and finishes this
                            // activity so Back does not return to it.
                            session.clearData(MainActivity.this);
                            Intent i = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                        // Rating tries the market: scheme first, which needs a store app to be
                        // installed; ActivityNotFoundException falls back to the web page for the
                        // same package name.
                        if (position == 3) {
                            Uri storeUri = Uri.parse("market://details?id=" + getPackageName());
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW, storeUri);
                            // These flags open the store page as a separate document task and keep
                            // it out of the back stack once the user leaves.
                            storeIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            try {
                                startActivity(storeIntent);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }

                        if (position == 2) {
                            Intent videoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=OcZSc_hqgjY"));
                            startActivity(videoIntent);
                        }
                        if (position == 1) {
                            // Feedback goes to a fixed support address with a fixed subject and an
                            // empty body.
                            sendEmail(MainActivity.this, "support@mail.example", "Feedback-Reward App", "");
                        }
                    }
                });
            }
        }

        /**
         * Picks the layout from the view type; since the type equals the position, only position 0
         * inflates the header.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;

            if (viewType == HEADER_VIEW) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_main, parent, false);
                holder = new HeaderHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_nav_drawer, parent, false);
                holder = new DrawerItemHolder(view);
            }

            return holder;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returning the position gives each row its own view type, which keeps RecyclerView from
         * reusing holders between positions and keeps position 0 as the header.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Holds the header views; headerLayout takes a click that only closes the drawer.
         */
        class HeaderHolder extends RecyclerView.ViewHolder {
            RelativeLayout headerLayout;
            ImageView userImage;
            TextView userName;
            TextView userCoin;

            public HeaderHolder(View v) {
                super(v);
                headerLayout = v.findViewById(R.id.rel_header_drawer);
                userName = v.findViewById(R.id.txt_drawer_user_name);
                userImage = v.findViewById(R.id.img_drawer_user_image);
                userCoin = v.findViewById(R.id.txt_userCoin_drawer);
            }
        }

        /**
         * Holds a row's icon, title and the clickable container; the view field is never assigned.
         */
        public class DrawerItemHolder extends RecyclerView.ViewHolder {
            public View view;
            public ImageView icon;
            public TextView label;
            RelativeLayout drawerItem;

            public DrawerItemHolder(View v) {
                super(v);
                this.drawerItem = v.findViewById(R.id.rel_drawer_item);
                this.icon = v.findViewById(R.id.ivdraweritem);
                this.label = v.findViewById(R.id.tvdrawertitle);
            }
        }

    }
}
