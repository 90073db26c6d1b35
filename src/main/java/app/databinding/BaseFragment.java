package app.databinding;

import android.support.v4.app.Fragment;

/**
 * Base of the screens that MainActivity adds over its home.
 */
public class BaseFragment extends Fragment {
}
