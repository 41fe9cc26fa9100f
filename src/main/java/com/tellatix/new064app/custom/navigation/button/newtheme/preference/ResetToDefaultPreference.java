/*
 * Preference row whose ll_reset layout asks for confirmation and then puts the app's settings back
 * to their defaults. Confirming writes the defaults to the private "app" preferences and to
 * NavigationBarPrefs. It then finishes MainActivity.instance and starts MainActivity again with
 * reset extras, so the new screen is built from the values just written.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.activity.MainActivity;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.NavigationBarPrefs;

public class ResetToDefaultPreference extends Preference {
    Context context;
    SharedPreferences prefs;

    public ResetToDefaultPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadOptions(attrs);
    }

    private void loadOptions(AttributeSet attrs) {
        prefs = getContext().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        LinearLayout ll_reset = (LinearLayout) holder.findViewById(R.id.ll_reset);
        ll_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "click");
                // The dialog is built from the context this preference was given, so it appears
                // over that screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Are you sure you want to reset all setting parameters to default? This will revert color and etc. to default.");
                builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The defaults are written in one batch with apply. "sbHeight" 100 is the
                        // same default HeightPreference reads. The background is black at alpha 85
                        // of 255, about one third opaque. "isReset" is set to true so that later
                        // readers of the preferences can see a reset took place.
                        prefs.edit().
                                putBoolean("isAutoHide", false).
                                putBoolean("isVibrate", false).
                                putInt("colorBtn", Color.WHITE).
                                putInt("colorBg", Color.argb(85, 0, 0, 0)).
                                putInt("sbHeight", 100).
                                putBoolean("isReset", true).
                                putBoolean("isReverseBtn", false).
                                putInt("isIcon", 0).
                                        apply();
                        // The extras tell the restarted MainActivity that it comes from a reset:
                        // "isReset" is true and "just_enable" is false.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("isReset",true);
                        intent.putExtra("just_enable",false);
                        // The colour names are saved from resources, and both colour positions are
                        // set to 0, so NavigationBarPrefs agrees with the colours written above.
                        NavigationBarPrefs.saveValue(MainActivity.instance,
                                NavigationBarPrefs.bgColorNameKey,
                                MainActivity.instance.getResources().getColor(R.color.color_background));
                        NavigationBarPrefs.saveValue(MainActivity.instance
                                , NavigationBarPrefs.buttonColorNameKey,
                                MainActivity.instance.getResources().getColor(R.color.white));
                        NavigationBarPrefs.saveValue(context, NavigationBarPrefs.bgColorPositionKey, 0);
                        NavigationBarPrefs.saveValue(context, NavigationBarPrefs.buttonColorPositionKey, 0);

                        // All the values are saved before the activity is restarted.
                        MainActivity.instance.finish();
                        MainActivity.instance.startActivity(intent);
                    }
                });
                // A null listener still dismisses the dialog, so Cancel closes it and changes
                // nothing.
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
        });
    }
}
