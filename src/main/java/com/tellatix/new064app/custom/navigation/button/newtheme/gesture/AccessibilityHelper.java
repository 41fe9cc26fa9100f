/*
 * Reports whether any enabled accessibility service belongs to this app. It scans the system's
 * list of enabled services for an id that contains the app's package name, and returns false when
 * the manager or the list is missing or empty.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.gesture;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

public class AccessibilityHelper {
    public static boolean isAccessibilityServiceEnabled(Context context) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager != null) {
            // -1 sets every feedback-type bit, so enabled services of all feedback types are
            // returned.
            List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(-1);
            if (enabledServices != null && enabledServices.size() > 0) {
                for (AccessibilityServiceInfo enabledService : enabledServices) {
                    // Service ids take the form package/class, so this substring match accepts any
                    // service from this package.
                    if (enabledService.getId().contains("com.tellatix.new064app.custom.navigation.button.newtheme")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
