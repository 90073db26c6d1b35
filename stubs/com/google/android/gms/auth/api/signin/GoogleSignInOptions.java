package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in service's options (the service is not rebuilt): the default options and
 * the builder calls that GoogleSignInHelper makes. Nothing reads them.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Records nothing, unlike the real builder, which asks for the email address.
         */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
