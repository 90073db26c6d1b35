package app.databinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the sign-in service's entry points (the service is not rebuilt). The sign-in
 * screen answers with the account in its result's extras (EXTRA_ID, EXTRA_NAME, EXTRA_EMAIL,
 * EXTRA_PHOTO); a result without them, a cancelled one, is a failed sign-in.
 */
public final class AuthApis {
    public static final String ACTION_SIGN_IN = "app.databinding.SIGN_IN";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "displayName";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_PHOTO = "photoUrl";
    public static final int CANCELLED = 12501;

    public static final Object SIGN_IN_API = new Object();
    public static final SignInClient SIGN_IN_CLIENT = new SignInClient();

    private AuthApis() {
    }

    public static class SignInClient {
        /**
         * The real sign-in client returns an intent that opens the service's own account picker;
         * this stub returns a bare action intent that only a test answers.
         */
        public Intent getSignInIntent(ApiClient client) {
            return new Intent(ACTION_SIGN_IN);
        }

        public SignInResult getSignInResultFromIntent(Intent data) {
            Bundle extras = data == null ? null : data.getExtras();
            if (extras == null || extras.getString(EXTRA_ID) == null) {
                return new SignInResult(null, new Status(CANCELLED, "Sign-in cancelled"));
            }
            String photo = extras.getString(EXTRA_PHOTO);
            return new SignInResult(new GoogleSignInAccount(extras.getString(EXTRA_ID), extras.getString(EXTRA_NAME),
                    extras.getString(EXTRA_EMAIL), photo == null ? null : Uri.parse(photo)), new Status(0, "Signed in"));
        }

        public PendingResult signOut(ApiClient client) {
            return new PendingResult(new Status(0, "Signed out"));
        }

        public PendingResult revokeAccess(ApiClient client) {
            return new PendingResult(new Status(0, "Access revoked"));
        }
    }

    public static class PendingResult {
        private final ApiResult result;

        PendingResult(ApiResult result) {
            this.result = result;
        }

        public void setResultCallback(ResultHandler handler) {
            handler.onResult(result);
        }
    }
}
