package app.databinding;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's activities: a support FragmentActivity, so screens can add support fragments.
 */
public class BaseActivity extends FragmentActivity {
}
