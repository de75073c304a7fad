/*
 * Wraps Glide image loads for the UI. Two methods put an image straight into an ImageView, and two
 * decode a bitmap at a given width and height and set it as a ViewGroup's background through a
 * SimpleTarget. Each method returns early without loading when its source or target is missing.
 * The background loaders check whether the activity is finishing before they touch the view.
 */
package com.bririrex.app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fennera.volvo.R;

import java.io.File;

public class GlideUtils {
    public static void loadAlbumThumb(Context context, String imagePath, ImageView imageView) {
        if(TextUtils.isEmpty(imagePath) || imageView == null){
            return;
        }
        // Disk caching is off, so each call reads the file at imagePath again instead of reusing a
        // copy cached on disk; Glide's memory cache is still used.
        Glide.with(context)
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadImageResource(Context context, int resourceId, ImageView imageView) {
        // Android resource IDs are positive, so zero or a negative value is treated as no image
        // and nothing is loaded.
        if(resourceId <= 0 || imageView == null){
            return;
        }
        Glide.with(context)
                .load(resourceId)
                .into(imageView);
    }

    public static void loadDefaultSplash(Activity activity, int resourceId, int width, int height, final ViewGroup container) {
        if(resourceId <= 0 || container == null){
            return;
        }
        Glide.with(activity)
                .load(resourceId)
                .asBitmap()
                .override(width, height)
                .into( new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // When the bitmap arrives after the activity has begun finishing, it is
                        // recycled instead of being wrapped in a drawable, because no view will
                        // show it.
                        if(activity.isFinishing()){
                            if (resource != null) {
                                resource.recycle();
                            }
                        }else{
                            container.setBackground(new BitmapDrawable(activity.getResources(), resource));
                        }
                    }
                });
    }

    public static void loadDeviceCover(Activity activity, File imageFile, int width, int height, final ViewGroup container) {
        if(imageFile == null || container == null){
            return;
        }
        // Both caches are skipped, so every call decodes imageFile again at width by height, and a
        // file rewritten under the same path shows its new content.
        Glide.with(activity)
                .load(imageFile)
                .asBitmap()
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into( new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if(activity.isFinishing()){
                            if (resource != null) {
                                resource.recycle();
                            }
                        }else{
                            container.setBackground(new BitmapDrawable(activity.getResources(), resource));
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A failed load falls back to the play_preshow_bg drawable, unless the
                        // activity is finishing.
                        if(activity.isFinishing()){
                            return;
                        }
                        container.setBackgroundResource(R.drawable.play_preshow_bg);
                    }
                });
    }

}
