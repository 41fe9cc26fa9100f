/*
 * A checkbox preference row that uses its own CheckBox, found by chk_back_recent in the bound
 * layout, to show and save the boolean "isReverseBtn" in the "app" SharedPreferences file. Each
 * bind reads the stored value into the box, then attaches a listener that announces the new value
 * for accessibility and saves it.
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

public class BackRecentCheckBoxPreference extends CheckBoxPreference {

    Context context;
    SharedPreferences prefs;

    public BackRecentCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPrefs(attrs);
    }

    private void initPrefs(AttributeSet attrs) {
        // The "app" file is the same one the other preference rows read and write.
        prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override

    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final CheckBox checkBox = (CheckBox) holder.findViewById(R.id.chk_back_recent);
        // Shows false while the key is unset; the listener is attached only after this setChecked,
        // so this first state is not written back.
        checkBox.setChecked(prefs.getBoolean("isReverseBtn", false));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The content description holds the key and the new value, and TYPE_ANNOUNCEMENT
                // asks accessibility services to speak it.
                checkBox.setContentDescription("isReverseBtn," + String.valueOf(b));
                checkBox.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                // apply() saves in the background, unlike the commit() in NavigationBarPrefs.
                prefs.edit()
                        .putBoolean("isReverseBtn", b)
                        .apply();
            }
        });
    }
}
