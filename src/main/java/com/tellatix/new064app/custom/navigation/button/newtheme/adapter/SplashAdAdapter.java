/*
 * Shows a grid of promoted apps. Each cell is a square sized from the screen height, with the
 * app's name and a thumbnail loaded by Glide. Tapping the thumbnail opens that app's store page,
 * trying the market scheme first and then the web page.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tellatix.new064app.custom.navigation.button.newtheme.R;
import com.tellatix.new064app.custom.navigation.button.newtheme.model.AdModel;

import java.util.ArrayList;

public class SplashAdAdapter extends RecyclerView.Adapter<SplashAdAdapter.AdViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, which is used directly.
     */
    ArrayList<AdModel> ads = new ArrayList<>();
    Context context;

    public SplashAdAdapter(Context context, ArrayList<AdModel> mAds) {
        this.context = context;
        ads = mAds;
    }

    @Override
    public AdViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_ad_data, parent, false);
        AdViewHolder viewHolder = new AdViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final AdViewHolder holder, final int position) {
        // Each bind gets a fresh holder, because rows are never reused.
        holder.setIsRecyclable(false);
        // The cell side is 18% of the screen height, so a 2000-pixel-tall screen gives 360-pixel
        // squares.
        final int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.18);
        holder.itemView.getLayoutParams().height = height;
        holder.itemView.getLayoutParams().width = height;
        holder.appNameView.setText(ads.get(position).getName());
        // The thumbnail arrives as a bitmap through a SimpleTarget. The progress bar is hidden
        // only when the bitmap is ready.
        Glide.with(context).load(ads.get(position).getThumbImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                holder.progressBar.setVisibility(View.GONE);
                holder.adImage.setImageBitmap(bitmap);
            }

        });

        holder.adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // getLink() supplies the package id for the market URI. If no activity handles
                    // that URI, the web URL is tried. An ActivityNotFoundException from that
                    // second attempt reaches the click handler's caller.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + ads.get(position).getLink())));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + ads.get(position).getLink())));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The item count follows the list given to the constructor, so a null list throws here.
        return ads.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        ImageView adImage;
        TextView appNameView;
        ProgressBar progressBar;

        public AdViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
            adImage = itemView.findViewById(R.id.iv_ad_image);
            appNameView = itemView.findViewById(R.id.tv_app_name);

        }
    }

}
