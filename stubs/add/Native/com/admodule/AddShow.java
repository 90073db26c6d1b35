package add.Native.com.admodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.databinding.AppUtils;
import app.databinding.PrefManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the request module that every server call goes through. It POSTs the call's params
 * as a form to BASE_URL/code, with the stored session's user_id and token when there are any, off
 * the main thread, and answers on the main thread: onLoaded(body) on HTTP 200, else onFailed.
 */
public class AddShow {
    /**
     * Where the server is: the backend stand-in (stubs/backend) on this machine unless set otherwise.
     */
    public static String BASE_URL = "http://localhost:8085/api";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public void handleCall(Context context, int code, Map<String, String> params, final ErrorListner listener) {
        PrefManager session = new PrefManager(context);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        for (String key : new String[]{AppUtils.USER_ID_KEY, AppUtils.TOKEN}) {
            if (!session.getString(key).isEmpty()) {
                form.add(key, session.getString(key));
            }
        }
        final Handler mainThread = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(BASE_URL + "/" + code).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String body = response.body().string();
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.code() == 200) {
                            listener.onLoaded(body);
                        } else {
                            listener.onFailed("HTTP " + response.code());
                        }
                    }
                });
            }
        });
    }
}
