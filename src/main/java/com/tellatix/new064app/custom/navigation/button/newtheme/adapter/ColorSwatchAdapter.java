/*
 * RecyclerView adapter that draws each colour string as a circle and marks the background colour
 * chosen under bgColorPositionKey. When a circle is tapped, the adapter tells the optional
 * listener, stores the position in NavigationBarPrefs, and refreshes all rows so that only one
 * marker shows.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.common.NavigationBarPrefs;

public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ColorViewHolder> {

    private Context context;
    private ItemClickListener listener;
    /**
     * Stays -1 until a tap. It is used only when the stored background position is 0.
     */
    int selectedPosition = -1;
    public String[] colors;

    public ColorSwatchAdapter(Context context, String[] list) {
        this.context = context;
        this.colors = list;
    }

    private void notifySelected(int position, View view) {
        if (listener != null) {
            listener.onColorClick(position, view);
        }
    }

    public void setOnColorClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_color_row, parent, false);

        ColorViewHolder viewHolder = new ColorViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ColorViewHolder holder, final int position) {
        // Recycling is turned off, so rows are not reused.
        holder.setIsRecyclable(false);

        // A colour string that parseColor rejects throws IllegalArgumentException while the row is
        // being bound.
        holder.circleView.setBackgroundColor(Color.parseColor(colors[position]));
        holder.circleView.setBackgroundResource(R.drawable.custom_circle);
        // getCurrent() returns the shape drawable, whose fill is then set to this row's colour.
        GradientDrawable drawable = (GradientDrawable) holder.circleView.getBackground().getCurrent();
        drawable.setColor(Color.parseColor(colors[position]));


        // A saved value of 0 counts as unset. For example, with saved 3, only row 3 shows the
        // marker. With saved 0, only selectedPosition's row does, or none while it is -1.
        if (NavigationBarPrefs.loadValue(context,NavigationBarPrefs.bgColorPositionKey) != 0) {
            if (NavigationBarPrefs.loadValue(context,NavigationBarPrefs.bgColorPositionKey) == position) {
                holder.selectView.setVisibility(View.VISIBLE);
            } else {
                holder.selectView.setVisibility(View.GONE);
            }
        } else {
            if (selectedPosition == position) {
                holder.selectView.setVisibility(View.VISIBLE);
            } else {
                holder.selectView.setVisibility(View.GONE);
            }
        }


        // The final position captured here is the one saved on tap. notifyDataSetChanged then
        // rebinds all rows against the new saved value.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifySelected(position, holder.itemView);
                NavigationBarPrefs.saveValue(context, NavigationBarPrefs.bgColorPositionKey, position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public interface ItemClickListener {
        void onColorClick(int position, View view);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        ImageView circleView, selectView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            circleView = itemView.findViewById(R.id.iv_color_circle);
            selectView = itemView.findViewById(R.id.iv_color_select);
        }
    }

}
