/*
 * Image loader for the banner widget that loads each image through Picasso into an ImageView,
 * resized to a set width.
 */
package com.quanovex.idauthentication.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * -------------------------------------------------
 * 类说明：picasso加载框架
 * <p>
 * -------------------------------------------------
 */


public class PicassoImageLoaderUtil extends ImageLoader {
    private int imgWidth;
    private int imgHeight;


    public PicassoImageLoaderUtil() {
    }

    /**
     * @param imgWidth  图片宽
     * @param imgHeight 图片长
     */
    public PicassoImageLoaderUtil(int imgWidth, int imgHeight) {
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be an Integer resource id or the cast throws ClassCastException; the width
        // comes from the constructor and the height is 800.
        Picasso.with(context).load((Integer) path).resize(imgWidth, 800).into(imageView);
    }
}
