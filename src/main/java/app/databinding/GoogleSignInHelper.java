/*
 * Wraps Google Sign-In for one FragmentActivity: the constructor builds sign-in options that also
 * ask for the email, plus an auto-managed client bound to the activity. signIn launches the
 * sign-in screen, and the activity must forward onActivityResult here so the outcome reaches the
 * SignInCallback. signOut and revokeAccess report their status through the same callback.
 * setCallback must be called before any of these, because every path uses the callback without a
 * null check.
 */
package app.databinding;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

public class GoogleSignInHelper implements ApiClient.ConnectionFailedListener {
    /**
     * Request code for the sign-in screen; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int RC_SIGN_IN = 9001;
    private static final String TAG = GoogleSignInHelper.class.getSimpleName();
    private FragmentActivity activity;
    private ApiClient googleApiClient;
    private GoogleSignInOptions signInOptions;
    private SignInCallback callback;

    public GoogleSignInHelper(FragmentActivity activity) {
        this.activity = activity;
        initClient();
    }

    private void initClient() {
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googleApiClient = new ApiClient.Builder(activity)
                .enableAutoManage(activity, this)
                .addApi(AuthApis.SIGN_IN_API, signInOptions)
                .build();
    }

    @Override
    public void onConnectionFailed(ConnectionFailure connectionResult) {
        callback.onError(connectionResult.getErrorCode(), connectionResult.getErrorMessage());
    }

    public ApiClient getClient() {
        return googleApiClient;
    }

    public GoogleSignInOptions getSignInOptions() {
        return signInOptions;
    }

    public void setClient(ApiClient googleApiClient) {
        this.googleApiClient = googleApiClient;
    }

    public void setCallback(SignInCallback callback) {
        this.callback = callback;
    }

    public void setSignInOptions(GoogleSignInOptions signInOptions) {
        this.signInOptions = signInOptions;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            SignInResult result = AuthApis.SIGN_IN_CLIENT.getSignInResultFromIntent(data);
            // A failed or cancelled sign-in goes to onStatusResult, not onError, which only
            // connection failures reach.
            if (result.isSuccess()) {
                callback.onSignInSuccess(result.getSignInAccount());
            } else {
                callback.onStatusResult(result.getStatus());
            }
        }
    }

    public void signIn() {
        googleApiClient.connect();
        Intent signInIntent = AuthApis.SIGN_IN_CLIENT.getSignInIntent(googleApiClient);
        activity.startActivityForResult(signInIntent, GoogleSignInHelper.RC_SIGN_IN);
    }

    public void signOut() {
        AuthApis.SIGN_IN_CLIENT.signOut(googleApiClient)
                .setResultCallback(new ResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        // The result is cast to Status, and the outcome then reaches
                        // onStatusResult just like a failed sign-in.
                        handleStatus((Status) result);
                    }

                    public void handleStatus(Status status) {
                        callback.onStatusResult(status);
                    }
                });
    }

    public void revokeAccess() {
        AuthApis.SIGN_IN_CLIENT.revokeAccess(googleApiClient)
                .setResultCallback(new ResultHandler() {
                    @Override
                    public void onResult(ApiResult result) {
                        handleStatus((Status) result);
                    }

                    // Revocation ends the same way as sign-out, so the callback cannot tell which
                    // of the two methods produced a status.
                    public void handleStatus(Status status) {
                        callback.onStatusResult(status);
                    }
                });
    }

    public interface SignInCallback {
        void onSignInSuccess(GoogleSignInAccount acct);

        void onStatusResult(Status status);

        void onError(int code, String message);
    }
}
