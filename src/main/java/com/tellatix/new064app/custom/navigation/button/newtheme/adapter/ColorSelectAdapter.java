/*
 * RecyclerView adapter that shows colour strings as filled circles and marks one of them as
 * chosen. The chosen position for the button colour is saved in NavigationBarPrefs. A click saves
 * the new position, tells the optional listener, and rebinds every row so that the marker moves.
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

public class ColorSelectAdapter extends RecyclerView.Adapter<ColorSelectAdapter.ColorViewHolder> {

    private Context context;
    private ColorSelectAdapter.ItemClickListener listener;
    /**
     * -1 means nothing has been picked while this adapter exists. It is consulted only when the
     * stored position is 0.
     */
    int selectedPosition = -1;
    public String[] colors;

    public ColorSelectAdapter(Context context, String[] list) {
        this.context = context;
        this.colors = list;
    }

    /**
     * The listener is optional, and clicks still save the position when it is null.
     */
    private void notifySelected(int position, View view) {
        if (listener != null) {
            listener.onColorClick(position, view);
        }
    }

    public void setOnColorClickListener(ColorSelectAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ColorSelectAdapter.ColorViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_color_row, parent, false);

        ColorSelectAdapter.ColorViewHolder viewHolder = new ColorSelectAdapter.ColorViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ColorSelectAdapter.ColorViewHolder holder, final int position) {
        // Rows are never reused, so each bind works on a fresh holder.
        holder.setIsRecyclable(false);

        // Color.parseColor throws IllegalArgumentException for a string it can't parse, such as
        // one without a leading '#'.
        holder.circleView.setBackgroundColor(Color.parseColor(colors[position]));
        // The circle drawable replaces the plain background set just above. The cast that follows
        // assumes this resource is a GradientDrawable.
        holder.circleView.setBackgroundResource(R.drawable.custom_circle);
        GradientDrawable drawable = (GradientDrawable) holder.circleView.getBackground().getCurrent();
        drawable.setColor(Color.parseColor(colors[position]));


        // A stored 0 is read as "nothing stored", so the in-memory selectedPosition decides. For
        // example, picking position 0 saves 0, and its marker then shows only through
        // selectedPosition while this adapter instance lives.
        if (NavigationBarPrefs.loadValue(context,NavigationBarPrefs.buttonColorPositionKey) != 0) {
            if (NavigationBarPrefs.loadValue(context,NavigationBarPrefs.buttonColorPositionKey) == position) {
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


        // The listener is notified first, then the position is saved, then every row is rebound to
        // redraw the markers.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifySelected(position, holder.itemView);
                NavigationBarPrefs.saveValue(context, NavigationBarPrefs.buttonColorPositionKey, position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        // The item count is the length of the array passed to the constructor.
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
