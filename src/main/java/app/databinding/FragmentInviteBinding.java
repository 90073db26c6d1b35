/*
 * Looks up the fragment_invite views by id from the root once the base constructor has tagged it:
 * the back button, the link text, the copy icon, the invite button and the ad view. Only
 * setInviteText acts on a view after construction.
 */
package app.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kingdomcash.earnmoney.R;

/**
 * Binding of fragment_invite.
 */
public class FragmentInviteBinding extends ViewDataBinding {
    public final View ivBack;
    public final TextView inviteText;
    public final View copyImage;
    public final View inviteFriendsButton;
    public final AdView adView;

    public FragmentInviteBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.iv_back);
        inviteText = root.findViewById(R.id.txt_invite_link);
        copyImage = root.findViewById(R.id.img_copy);
        inviteFriendsButton = root.findViewById(R.id.btn_invite);
        adView = root.findViewById(R.id.ad_view);
    }

    /**
     * May be called from any thread: the text is set on the main thread.
     */
    public void setInviteText(final String text) {
        // A Handler on the main looper posts the update, so a caller on another thread never
        // touches the TextView itself; the text appears on a later pass of the main loop, not when
        // this returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                inviteText.setText(text);
            }
        });
    }
}
