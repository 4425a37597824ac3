/*
 * Keeps the app-wide SharedPreferences, opened once when the process starts, and the server base
 * URL that requests are built from, which the system property cemoff.host can override.
 */
package br.com.cylalio.cemoff;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class App extends Application {
    private static final String PREFS = "PREFS";
    /**
     * Set in onCreate, so getPrefs returns null if it is called before the Application has been
     * created.
     */
    private static SharedPreferences prefs;

    private static final String host = "https://api.example/webservice/";

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The system property cemoff.host, when set, points the app at another server.
     */
    public static String getHost() {
        return System.getProperty("cemoff.host", host);
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }
}
