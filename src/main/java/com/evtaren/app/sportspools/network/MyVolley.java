/*
 * Holds one app-wide Volley request queue backed by OkHttp. init must run before any request is
 * added; otherwise addRequestToQueue throws IllegalStateException.
 */
package com.evtaren.app.sportspools.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import okhttp3.OkHttpClient;

import unnamed.OkHttpStack;

public class MyVolley {
    private static RequestQueue requestQueue;

    private MyVolley() {
    }

    /**
     * Each call replaces the stored queue, and later requests go to the new one.
     */
    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context,
                new OkHttpStack(new OkHttpClient()));
    }

    private static RequestQueue getRequestQueue() {
        if (requestQueue != null) {
            return requestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    public static void addRequestToQueue(Request<?> request) {
        getRequestQueue().add(request);
    }
}
