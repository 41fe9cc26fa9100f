/*
 * Waits until this app's accessibility service is enabled, checking first after 500 ms and then
 * every 300 ms, and then opens MainActivity with a "just_enable" extra and stops itself. onCreate,
 * the task and onDestroy share the handler and the single task instance, so removing that task's
 * callbacks in onDestroy ends the loop.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.tellatix.new064app.custom.navigation.button.newtheme.activity.MainActivity;
import com.tellatix.new064app.custom.navigation.button.newtheme.gesture.AccessibilityHelper;

public class CheckPermissionService extends Service {
    private Runnable checkTask;
    private Handler handler;

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.e("TAG", "CheckPermissionService");
        this.handler = new Handler();
        this.checkTask = new PermissionCheckTask();
        // The check runs on the thread that created the handler, so onCreate's thread.
        this.handler.postDelayed(this.checkTask, 500);
    }

    class PermissionCheckTask implements Runnable {
        @Override
        public void run() {
            if (AccessibilityHelper.isAccessibilityServiceEnabled(CheckPermissionService.this)) {
                Intent intent = new Intent(CheckPermissionService.this, MainActivity.class);
                // NEW_TASK is needed because startActivity is called from a Service context rather
                // than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("just_enable", true);
                CheckPermissionService.this.startActivity(intent);
                CheckPermissionService.this.stopSelf();
                return;
            }
            // Polling ends through the success branch above, which also calls stopSelf, or when
            // the service is destroyed.
            CheckPermissionService.this.handler.postDelayed(CheckPermissionService.this.checkTask, 300);
        }
    }

    public void onDestroy() {
        this.handler.removeCallbacks(this.checkTask);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // NOT_STICKY means that if the process is killed, the system does not recreate this
        // service, so polling does not resume on its own.
        return START_NOT_STICKY;
    }
}
