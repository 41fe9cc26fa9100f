/*
 * Robolectric tests that check two things: flag lookups keep their given defaults when no settings
 * source answers, and a lookup refused with a SecurityException is tried again under this
 * process's own identity. The shadow below makes clearing the Binder identity change the calling
 * uid, so the retry test can record the uid each attempt ran under and check that the original uid
 * is back afterwards.
 */
package com.google.android.gms.b;

import android.os.Binder;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class opTest {

    /** Binder's identity calls as Android runs them: clearing makes this process the caller until restored. */
    @Implements(Binder.class)
    public static class ShadowClearingBinder extends ShadowBinder {
        @Implementation
        protected static long clearCallingIdentity() {
            // The old uid is returned as the token, widened to long, so restoreCallingIdentity can
            // cast it back; for example, uid 12345 becomes token 12345L and returns to uid 12345.
            long token = getCallingUid();
            setCallingUid(Process.myUid());
            return token;
        }

        @Implementation
        protected static void restoreCallingIdentity(long token) {
            setCallingUid((int) token);
        }
    }

    @Test
    public void flagsReadTheirDefaultWhereNoSettingsSourceAnswers() {
        // The static field is nulled so that state left by another test cannot leak in, and the
        // first lookup runs before the application is passed in below.
        ReflectionHelpers.setStaticField(op.class, "d", null);
        assertEquals(Integer.valueOf(5), op.a("gads:int", 5).a());
        // Once the Robolectric application is passed in, each lookup is still expected to return
        // its default, for int, long and String alike.
        op.a(RuntimeEnvironment.getApplication());
        assertEquals(Integer.valueOf(5), op.a("gads:int", 5).a());
        assertEquals(Long.valueOf(7L), op.a("gads:long", 7L).a());
        assertEquals("on", op.a("gads:string", "on").a());
    }

    @Test
    @Config(shadows = ShadowClearingBinder.class)
    public void retriesWithTheCallingIdentityClearedAfterASecurityException() {
        final List<Integer> callers = new ArrayList<>();
        // The override records the calling uid on every call and throws only on the first call, so
        // the flag can return its name only by making a second call.
        op<String> flag = new op<String>("gads:flag", "default") {
            @Override
            protected String a(String name) {
                callers.add(Binder.getCallingUid());
                if (callers.size() == 1) {
                    throw new SecurityException("no permission");
                }
                return name;
            }
        };
        // The uid is set before the lookup so that the first attempt can be told apart from the
        // attempt made after the identity is cleared.
        ShadowBinder.setCallingUid(12345);

        assertEquals("gads:flag", flag.a());
        assertEquals(Arrays.asList(12345, Process.myUid()), callers);
        // The uid reads 12345 again after the call, so the cleared identity must have been
        // restored.
        assertEquals(12345, Binder.getCallingUid());
    }
}
