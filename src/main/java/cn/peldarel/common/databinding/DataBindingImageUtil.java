/*
 * Registers an image_url binding attribute that passes a BBImageView and its URL string straight
 * to BBImageLoader.loadImage.
 */
package cn.peldarel.common.databinding;

import android.databinding.BindingAdapter;

import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.widget.BBImageView;

public class DataBindingImageUtil {
    @BindingAdapter("image_url")
    public static void bingImage(BBImageView imageView, String url) {
        BBImageLoader.loadImage(imageView, url);
    }
}
