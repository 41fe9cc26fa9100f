/*
 * Reads typed settings (Integer, Long, String) by name, falling back to a per-setting default.
 * a(Context) installs one shared reader d, and until it has run every lookup returns the default.
 * Each factory method returns an anonymous subclass whose a(String) reads through d with the
 * stored name and default. Callers use a(), which retries a read refused with SecurityException
 * under this process's identity.
 */
package com.google.android.gms.b;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

public abstract class op<T> {

    /**
     * Lock for the one-time creation of d in a(Context); it is taken nowhere else.
     */
    private static final Object c = new Object();
    private static SettingsReader d = null;
    private static int e = 0;

    private static String f = "com.google.android.providers.gsf.permission.READ_GSERVICES";
    protected final String a;
    protected final T b;
    private T g = null;

    /**
     * The name a and default b are fixed here, and every lookup by this instance reuses them.
     */
    protected op(String name, T defaultValue) {
        this.a = name;
        this.b = defaultValue;
    }

    /* Set-up: d reads Google Play services' named settings (readable with permission f), and
     * answers the given default where that source or the name is missing. */
    public static void a(Context context) {
        final ContentResolver resolver = context.getContentResolver();
        synchronized (c) {
            // Only the first call creates the reader, so later calls keep the ContentResolver
            // captured by that first call, even when given another Context.
            if (d == null) {
                d = new SettingsReader() {
                    public String a(String name, String defaultString) {
                        // The name goes in as the only selection argument with a null selection,
                        // and the value is read from column 1 of the first row.
                        Cursor cursor = resolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, new String[]{name}, null);
                        try {
                            // The default is returned when there is no cursor, no row, or a null
                            // value in that column.
                            return cursor != null && cursor.moveToFirst() && cursor.getString(1) != null ? cursor.getString(1) : defaultString;
                        } finally {
                            // The finally block closes the cursor even when reading from it
                            // throws.
                            if (cursor != null) cursor.close();
                        }
                    }
                    public Long a(String name, Long value) {
                        // The numeric lookups go through the string lookup with a null default, so
                        // a missing setting gives the caller's default. A stored value that is not
                        // a number makes valueOf throw NumberFormatException.
                        String found = a(name, (String) null);
                        return found == null ? value : Long.valueOf(found);
                    }
                    public Integer a(String name, Integer value) {
                        String found = a(name, (String) null);
                        return found == null ? value : Integer.valueOf(found);
                    }
                };
            }
        }
    }

    public static op<Integer> a(String name, Integer defaultValue) {
        return new op<Integer>(name, defaultValue) {

            @Override
            protected Integer a(String name) {
                // Resolves through d using this instance's stored name a and default b, or answers b
                // before the set-up has run. The name argument is not passed on.
                return b(name);
            }

            protected Integer b(String name) {
                return d == null ? b : d.a(a, b);
            }

        };
    }
    public static op<Long> a(String name, Long defaultValue) {
        return new op<Long>(name, defaultValue) {

            @Override
            protected Long a(String name) {
                return b(name);
            }

            protected Long b(String name) {
                return d == null ? b : d.a(a, b);
            }

        };
    }

    public static op<String> a(String name, String defaultValue) {
        return new op<String>(name, defaultValue) {

            @Override
            protected String a(String name) {
                return b(name);
            }

            protected String b(String name) {
                return d == null ? b : d.a(a, b);
            }
        };
    }

    /**
     * The first read runs with the caller's identity. If it throws SecurityException, the read is
     * tried once more, and an exception from that second read reaches the caller.
     */
    public final T a() {
        try {
            return a(this.a);
        } catch (SecurityException securityException) {
        }
        // The identity token returned here is restored in the finally block, so the caller's
        // identity comes back even if the second read throws.
        long identity = Binder.clearCallingIdentity();
        try {
            return a(this.a);
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }

    protected abstract T a(String name);

    private interface SettingsReader {

        String a(String name, String defaultString);
        Long a(String name, Long value);
        Integer a(String name, Integer value);
    }
}
