/*
 * Stand-in for Banner 1.4's com.youth.banner.Banner (not served): a slideshow view. start() makes
 * one image view through the loader and shows the images in turn, moving on every delay
 * milliseconds. The style is recorded only; no indicator is drawn.
 */
package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * start() first cancels any pending advance. It then creates the single view once and resets to
 * the first image. With two or more images it posts nextImage on the main looper, and nextImage
 * steps current modulo the list size and reposts itself every delayTime milliseconds. The real
 * library builds a view for each image in a pager and draws the chosen indicator style.
 */
public class Banner extends FrameLayout {
    private int bannerStyle;
    private ImageLoaderInterface imageLoader;
    private List<?> images = new ArrayList<Object>();
    private int delayTime = 2000;
    private View imageView;
    private int current;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextImage = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % images.size();
            showCurrent();
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner start() {
        handler.removeCallbacks(nextImage);
        if (imageView == null) {
            imageView = imageLoader.createImageView(getContext());
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        current = 0;
        if (images.isEmpty()) {
            return this;
        }
        showCurrent();
        if (images.size() > 1) {
            handler.postDelayed(nextImage, delayTime);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void showCurrent() {
        imageLoader.displayImage(getContext(), images.get(current), imageView);
    }
}
