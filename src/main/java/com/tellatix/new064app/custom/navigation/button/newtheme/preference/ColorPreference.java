/*
 * A category header whose bind restyles its title: capitals are not forced, the size comes from
 * the _8sdp dimension, and the text takes the colorPrimary color.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.preference;

import android.content.Context;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;

public class ColorPreference extends PreferenceCategory {

    Context context;
    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        titleView.setAllCaps(false);
        // getDimension() returns a value already scaled to pixels for this display, which is why
        // the unit is COMPLEX_UNIT_PX and not sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getApplicationContext().getResources().getDimension(R.dimen._8sdp));
        titleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }
}
