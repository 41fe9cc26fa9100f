/*
 * Check box bound to the "isVibrate" flag in the private "app" preferences, which defaults to
 * false. Each bind loads the stored value into chk_vibrate and attaches a listener. The listener
 * announces each change for accessibility and writes it back at once.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;

public class VibrateCheckBoxPreference extends CheckBoxPreference {
    Context context;
    SharedPreferences prefs;

    public VibrateCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPrefs(attrs);
    }

    private void initPrefs(AttributeSet attrs) {
        prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        CheckBox checkBox = (CheckBox) holder.findViewById(R.id.chk_vibrate);
        // The stored value is set before this bind's listener is attached, so loading it does not
        // trigger a write from that listener.
        checkBox.setChecked(prefs.getBoolean("isVibrate", false));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The description reads like "isVibrate,true" and is sent as an announcement, so
                // the new state is spoken.
                checkBox.setContentDescription("isVibrate," + String.valueOf(isChecked));
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                // apply stores the value at every toggle, so the setting does not depend on the
                // screen being closed.
                prefs.edit().putBoolean("isVibrate", isChecked).apply();

            }
        });
    }
}
