/*
 * Shows a seek bar for a height percentage kept under "sbHeight" in the private "app" preferences,
 * with 100 as the default. The constructor reads the saved value, and binding turns it into a bar
 * position and attaches the listener. The listener turns each bar position back into a percentage,
 * shows it and announces it, and saves it only when a drag ends.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;

public class HeightPreference extends Preference {
    private TextView valueText;
    private SeekBar seekBar;

    public HeightPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadHeight(attrs);
    }

    /**
     * Holds the loaded percentage until the bar moves; after that, onProgressChanged keeps it in
     * step with the bar.
     */
    int height = 100;
    SharedPreferences prefs;
    private void loadHeight(AttributeSet attrs) { // load the saved height from settings
        prefs = getContext().getSharedPreferences(
                "app", Context.MODE_PRIVATE);
        height=prefs.getInt("sbHeight", 100);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        valueText = (TextView) holder.findViewById(R.id.seekbar_value); //set up view
        seekBar = (SeekBar) holder.findViewById(R.id.sbHeight);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));            // set up listener to response drag seekbar UI
        // This is the listener's mapping run backwards, with truncation: 100 gives 90 / 1.9 =
        // 47.36, so 47, and 47 maps back to 10 + ceil(89.3) = 100. The listener is attached first,
        // so a change of position here reaches onProgressChanged.
        seekBar.setProgress((int) ((height-10) / 1.9));
    }

    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        final HeightPreference height;
        SeekBarListener(HeightPreference heightPreference) { height = heightPreference; }

        @Override
        public void onProgressChanged(SeekBar seekBar,// ON progress seekbar
                                      int progress, boolean fromUser) {
            // Maps a bar position to a percentage: position 0 gives 10, and position 47 gives 10 +
            // ceil(89.3) = 100.
            int h = 10 + (int) Math.ceil((progress * 1.9));
            valueText.setText(String.valueOf(h)+"%");
            // The "sbHeight,<value>" description is set and then sent as an announcement, so
            // accessibility services read out the new value.
            HeightPreference.this.seekBar.setContentDescription("sbHeight," + h);
            HeightPreference.this.seekBar.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            HeightPreference.this.height=h;
            Log.e("TAG","height ==>"+HeightPreference.this.height);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {// save height when dragging ends
            prefs.edit().putInt("sbHeight",HeightPreference.this.height).apply();
        }
    }
}
