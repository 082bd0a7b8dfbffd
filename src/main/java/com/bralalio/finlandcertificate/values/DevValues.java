/*
 * Holds app-wide static values and persists the username, gender and first-time flag in the
 * private "FINLANDQUIZ" preferences file, the same file LanguageHelper writes. Every accessor
 * first calls initSharedPrefs, which reopens prefs and a fresh editor from the given context, so
 * getters and setters work in any order. The static username and female fields are updated by
 * their setters but never loaded from storage.
 */
package com.bralalio.finlandcertificate.values;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralalio.finlandcertificate.R;

import java.util.ArrayList;
import java.util.List;

public class DevValues {

    public static final String adUnitId = "ca-app-pub-0000000000000000~0000000000";

    public static List<String> categories = new ArrayList<>();
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    public static String[] languageOptions = {"de", "en"};
    public static String username;
    public static String lang;
    public static boolean firstTimeUser;

    public static boolean female;

    public static List<String> getCategories(Context applicationContext) {

        // The list is rebuilt on each call, replacing the static one, so repeated calls never
        // append duplicates; it always holds five names.
        categories = new ArrayList<>();
        categories.add(applicationContext.getString(R.string.seenpferdchen));
        categories.add(applicationContext.getString(R.string.ringelrobbe));
        categories.add(applicationContext.getString(R.string.schlammfussballer));
        categories.add(applicationContext.getString(R.string.luftgitarrenchampion));
        categories.add(applicationContext.getString(R.string.eislochtaucher));
        return categories;
    }

    public static String getUsername(Context context){
        initSharedPrefs(context);
        if (prefs.contains("username"))
            return prefs.getString("username", "");
        return "";
    }

    public static void setUsername(String username, Context context){
        DevValues.username = username;
        initSharedPrefs(context);
        editor.putString("username", username).apply();
        editor.commit();
    }

    private static void initSharedPrefs(Context context){
        // A null context keeps the prefs and editor from the previous call; if none was ever
        // opened, the caller's next use of them throws NullPointerException.
        if (context != null) {
            prefs = context.getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    public static void setFirstTimeUser(Context context, boolean firstTime){
        initSharedPrefs(context);
        editor.putBoolean("firstTimeUser", firstTime).apply();
    }

    public static void setGender(boolean female, Context context){
        DevValues.female = female;
        initSharedPrefs(context);
        editor.putBoolean("female", female).apply();
    }

    public static boolean getGender(Context context){
        initSharedPrefs(context);
        if (prefs.contains("female"))
            return prefs.getBoolean("female", true);
        return true;
    }

    public static boolean isFirstTimeUser(Context context){
        initSharedPrefs(context);
        if (prefs.contains("firstTimeUser"))
            return prefs.getBoolean("firstTimeUser", true);
        return true;
    }

}
