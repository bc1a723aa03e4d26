/*
 * Stand-in for Banner 1.4's com.youth.banner.loader.ImageLoader (not served): a loader whose view
 * is a plain ImageView; subclasses say how an image is put into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    @Override
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
