/*
 * Wraps one private SharedPreferences file named after the app package and offers typed getters
 * and setters that reopen the file on every call. Doubles are stored as strings. Writes go through
 * apply(), so they update memory at once and reach disk later.
 */
package app.databinding;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    //SHARED PREFERENCE APP KEY
    public static String APP_KEY ;

    private Context parentActivity;
    private SharedPreferences pref = null;

    public PrefManager(Context activity){

        this.parentActivity = activity;
        APP_KEY = parentActivity.getPackageName().replaceAll("\\.", "_").toLowerCase();

    }

    public void clearData(Context context) {
        // This removes every key in the file, not just one.
        SharedPreferences preferences = context.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    public boolean getBoolean(String key){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);

        return pref.getBoolean(key, false);

    }

    public Double getDouble(String key){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        // A missing key and a stored empty string both give null; any other text that isn't a
        // number makes parseDouble throw NumberFormatException.
        if(pref.getString(key, "").length() <= 0)
            return null;

        return Double.parseDouble(pref.getString(key, ""));

    }

    public int getInt(String key){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);

        // Returns -1 for a missing key, so a stored -1 looks the same as no value.
        return pref.getInt(key, -1);

    }

    public String getString (String key){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);

        return pref.getString(key, "");

    }

    public boolean is_exist (String key){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);

        // True even for a key holding an empty string, for which getDouble still returns null.
        return pref.contains(key);

    }

    public void setBoolean(String key, boolean value){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }

    public void setDouble(String key, double value){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored with Double.toString, e.g. 12.5 as "12.5" and 1e10 as "1.0E10", and getDouble
        // parses both back.
        editor.putString(key, value+"");
        editor.apply();

    }

    public void setInt(String key, int value){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();

    }

    public void setString (String key, String value){

        pref = parentActivity.getSharedPreferences(APP_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();

    }

}
