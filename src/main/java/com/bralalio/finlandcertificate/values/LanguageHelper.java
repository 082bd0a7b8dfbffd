/*
 * Reports the device language as the default locale's display name and stores a chosen language
 * under "lang" in the shared "FINLANDQUIZ" preferences; getLang returns the device value, not the
 * stored one.
 */
package com.bralalio.finlandcertificate.values;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LanguageHelper {

    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static Locale locale;

    private static void initSharedPrefs(Context context){
        prefs = context.getSharedPreferences("FINLANDQUIZ", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static String getLang(Context context){
        return getPhoneLang();
    }

    public static String getPhoneLang(){
        return Locale.getDefault().getDisplayLanguage();
    }

    public static void setLang(String language, Context context){
        initSharedPrefs(context);
        editor.putString("lang", language).apply();
    }

}
