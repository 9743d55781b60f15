package com.cm.safeexplorerslauncher.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's stored settings: the parental PIN with its recovery question and answer, the
 * first-run flag and the time-up flag that the parental timer sets when the allowed time is used.
 */
public class AppSettings {

    private static final String PREFS = "appSettings";
    private static final String PIN = "pin";
    private static final String QUESTION = "question";
    private static final String ANSWER = "answer";
    private static final String FIRST_TIME = "firstTime";
    private static final String SERVICE_ENABLED = "serviceEnabled";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getPin(Context context) {
        return prefs(context).getString(PIN, null);
    }

    public static String getRecoveryQuestion(Context context) {
        return prefs(context).getString(QUESTION, null);
    }

    public static String getRecoveryAnswer(Context context) {
        return prefs(context).getString(ANSWER, null);
    }

    public static void savePin(Context context, String pin, String question, String answer) {
        prefs(context).edit().putString(PIN, pin).putString(QUESTION, question)
                .putString(ANSWER, answer).apply();
    }

    public static void saveSecuritySettings(Context context, String pin, String question, String answer) {
        savePin(context, pin, question, answer);
    }

    public static boolean isFirstTime(Context context) {
        return prefs(context).getBoolean(FIRST_TIME, true);
    }

    public static void setFirstTime(Context context, boolean firstTime) {
        prefs(context).edit().putBoolean(FIRST_TIME, firstTime).apply();
    }

    /**
     * The time-up flag: true while the parental time limit is used up and the PIN lock holds.
     */
    public static void setServiceEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(SERVICE_ENABLED, enabled).apply();
    }

    public static boolean isServiceEnabled(Context context) {
        return prefs(context).getBoolean(SERVICE_ENABLED, false);
    }

    /**
     * While the time lock holds, the slide lock stays off.
     */
    public static boolean isLockEnabled(Context context) {
        return isServiceEnabled(context);
    }

    /**
     * Whether the child still has time left today.
     */
    public static boolean isAvailable(Context context) {
        return !isServiceEnabled(context);
    }
}
