/*
 * Shows a login screen that goes straight to MainActivity when the stored "is_loged_in" value is
 * "true", and otherwise starts a Google sign-in when the login image is tapped. A successful
 * sign-in passes the account's name, email and id to loginUser. loginUser sends them with request
 * code 10001 through AddShow.handleCall, copies the reply's "data" fields into PrefManager and
 * then opens MainActivity. A progress dialog shown on the tap is dismissed when the sign-in fails
 * or the request ends. onActivityResult must hand results to the helper, or the sign-in never
 * reports back.
 */
package com.lanrilin.app.activity;

import app.databinding.AppUtils;
import app.databinding.BaseActivity;
import app.databinding.GoogleSignInHelper;
import app.databinding.PrefManager;

import add.Native.com.admodule.AddShow;
import add.Native.com.admodule.ErrorListner;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.kingdomcash.earnmoney.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private ImageView loginButton;
    private GoogleSignInHelper googleSignIn;
    private PrefManager sessionPrefs;
    private Dialog progressDialog;
    /**
     * Kept as a field, so keys from an earlier loginUser call stay in it until overwritten by the
     * same key.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionPrefs = new PrefManager(LoginActivity.this);
        if (sessionPrefs.getString("is_loged_in").equals("true")) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            // finish() does not return, so the rest of onCreate still runs before the activity
            // closes.
            finish();
        }
        loginButton = findViewById(R.id.iv_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = AppUtils.createProgressDialog(LoginActivity.this);
                progressDialog.show();
                // The listener reads googleSignIn only when tapped, by which time onCreate has
                // already assigned it below.
                googleSignIn.signOut();
                googleSignIn.signIn();
            }
        });

        //Google Sign-in
        googleSignIn = new GoogleSignInHelper(this);
        googleSignIn.setCallback(new GoogleSignInHelper.SignInCallback() {
            @Override
            public void onSignInSuccess(GoogleSignInAccount account) {
                try {
                    Log.d("googleutils", "onLoginSuccess : " + account.getId() + " : " + account.getDisplayName());
                    // A missing photo URL becomes an empty string; the type is fixed to "g" for
                    // Google accounts.
                    loginUser(account.getDisplayName(), account.getEmail(), account.getId(), "g", account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : "");
                } catch (Exception e) {
                    // Without this dismissal a failure while reading the account would leave the
                    // dialog showing, since loginUser's callbacks are never reached.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onStatusResult(Status status) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("googleutils", "onFailed : " + status.getStatusCode() + " : " + status.getStatusMessage());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d("googleutils", "onConnectionFailed : " + errorCode + " : " + message);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, so the helper can finish the sign-in
        // and fire the callback set in onCreate.
        googleSignIn.onActivityResult(requestCode, resultCode, data);
    }


    private void loginUser(String name, String email, String socialId, String type, String icon) {
        // The referral code is sent only when one is stored; an empty value adds no "code" key.
        if (!sessionPrefs.getString("referral").equals("")) {
            String referralCode = sessionPrefs.getString("referral");
            map.put("code", referralCode);
        }
        map.put("name", name);
        map.put("email", email);
        map.put("social_id", socialId);
        map.put("type", type);
        new AddShow().handleCall(LoginActivity.this, 10001, map, new ErrorListner() {
            @Override
            public void onFailed(String msg) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onLoaded(String body) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // The response carries the session token, so its body is not logged
                Log.d("loginAPICall", "onLoaded");
                JSONObject jsonObject;
                try {
                    // Any missing key throws JSONException. Values saved before that key stay in
                    // PrefManager, the login flag stays unset and the screen remains open.
                    jsonObject = new JSONObject(body).getJSONObject("data");
                    sessionPrefs.setString("user_id", jsonObject.getString("user_id"));
                    sessionPrefs.setString("name", jsonObject.getString("name"));
                    sessionPrefs.setString("email", jsonObject.getString("email"));
                    sessionPrefs.setString("token", jsonObject.getString("token"));
                    sessionPrefs.setString("is_signup", jsonObject.getString("is_signup"));
                    // Written after the other fields, so the check in onCreate passes only once
                    // every field has been saved.
                    sessionPrefs.setString("is_loged_in", "true");

                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
