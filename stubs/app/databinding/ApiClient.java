package app.databinding;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for the sign-in service's client (the service is not rebuilt): built and connected as
 * GoogleSignInHelper does, with nothing to connect to.
 */
public class ApiClient {

    public void connect() {
    }

    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionFailure failure);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, ConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Object api, GoogleSignInOptions options) {
            return this;
        }

        public ApiClient build() {
            return new ApiClient();
        }
    }
}
