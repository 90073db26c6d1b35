package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the sign-in service's options (the service is not rebuilt): the default options and
 * the builder calls that GoogleSignInHelper makes. Nothing reads them.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions aIi = new GoogleSignInOptions();

    public static class a {
        public a(GoogleSignInOptions options) {
        }

        public a yr() {
            return this;
        }

        public GoogleSignInOptions yt() {
            return new GoogleSignInOptions();
        }
    }
}
