/*
 * Shares one Volley RequestQueue. getInstance keeps a single object for the process, and
 * addToRequestQueue builds the queue on its first use and then adds each request to it.
 */
package br.com.cylalio.cemoff.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one RequestQueue, made on the application context at the first request.
 */
public class VolleySingleton {
    private static VolleySingleton instance;

    private final Context ctx;
    private RequestQueue requestQueue;

    public VolleySingleton(Context context) {
        // Only the application context is kept, so an Activity passed in is not held by the static
        // instance.
        ctx = context.getApplicationContext();
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(ctx);
        }
        requestQueue.add(request);
    }
}
