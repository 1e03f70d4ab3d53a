/*
 * Keeps one process-wide cookie store, created lazily from the first Context supplied and
 * persisted by loopj's PersistentCookieStore, and offers name-based reads and writes on it. Every
 * read or write with a Context creates the store first if needed.
 */
package com.solvara.bangdaibao.http;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Cookie统一管理类
 */
public class CookieUtils {

    private static final Lock lock = new ReentrantLock();
    /**
     * volatile together with the lock gives double-checked creation: threads race only on the null
     * check, and just one store is built.
     */
    private static volatile CookieStore cookieStore = null;

    private static void init(Context context) {
        if (cookieStore == null) {
            lock.lock();
            try {
                if (cookieStore == null) {
                    cookieStore = new PersistentCookieStore(context);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    public static CookieStore getCookieStore(Context context) {
        init(context);
        return cookieStore;
    }

    /**
     * Does nothing if no store has been created yet.
     */
    public static void clear() {
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    /**
     * Needs the store to exist already, since the null context passed on cannot be used to create
     * one.
     */
    public static void set(String name, String value) {
        if (cookieStore == null) {
            throw new RuntimeException("CookieStore 没有被初始化！");
        }
        set(name, value, null);
    }

    // 默认有效期15天
    public static void set(String name, String value, Context context) {
        // 1296000000 ms is 15 × 86,400,000 ms, counted from the current time.
        Date expireDate = new Date(Calendar.getInstance().getTimeInMillis() + 1296000000L);
        set(name, value, expireDate, context);
    }

    public static void set(String name, String value, Date expireDate, Context context) {
        init(context);
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setExpiryDate(expireDate);
        cookieStore.addCookie(cookie);
    }

    public static String get(String name,Context context){
        init(context);
        for (Cookie cookie : cookieStore.getCookies()) {
            // Names match case-insensitively and the first match wins; null is returned when none
            // matches.
            if (cookie.getName().equalsIgnoreCase(name)) {
                return cookie.getValue();
            }
        }
        return null;
    }

}
