/*
 * Loads images into BBImageView widgets and into bitmap callbacks through Glide. For URL loads,
 * the view's image key is checked first so a repeated URL is skipped. An optional URL suffix is
 * then appended, and the load is dropped and reported to Umeng analytics when the view's activity
 * is already destroyed. Both view loaders center-crop the image and add a blur transformation
 * (radius 25) when the view's filter string contains "blur". loadImageAsBitmap uses the
 * application context and hands a resized bitmap to a callback.
 */
package cn.peldarel.devlib.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.devlib.widget.BBImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class BBImageLoader {

    /**
     * Does no setup and always returns true.
     */
    public static boolean init() {
        return true;
    }

    public static void loadImage(BBImageView imageView, String url) {
        if (imageView.setImageKey(url)) {
            // 已经加载相同的图片
            return;
        }
        String filter = imageView.getFilter();
        String suffix = imageView.suffix;
        // The suffix is added only when both strings pass checkString and the URL has no '!'. For
        // example, "a.jpg" with suffix "!w200" becomes "a.jpg!w200", while "a.jpg!x" stays
        // unchanged. The image key was set before this step, so it holds the URL without the
        // suffix.
        if (BBStringUtil.checkString(suffix) &&
                BBStringUtil.checkString(url) &&
                !url.contains("!")) {
            url += suffix;
        }

        Context context = imageView.getContext();
        // A destroyed activity gets an analytics event carrying its class name and the URL, and no
        // Glide request is started for it.
        if(context instanceof  Activity){
            Activity act = (Activity) context;
            if(act.isDestroyed()){
                HashMap<String, String> params = new HashMap<>();
                params.put("activity", context.getClass().getSimpleName());
                params.put("url", url);
                MobclickAgent.onEvent(DevLibInterface.getApplication(), "context_is_null", params);
                return;
            }
        }
        BitmapRequestBuilder<String, Bitmap> build = Glide.with(imageView.getContext())
                .load(url)
                .asBitmap()
                .centerCrop()
                .placeholder(imageView.getPlaceHolder());
        // The filter only switches the blur on. The radius is always 25.
        if (BBStringUtil.checkString(filter)) {
            if(filter.contains("blur")) {
                build.transform(new BlurTransformation(imageView.getContext(), 25));
            }
        }
        build.into(imageView);

    }

    public static void loadImage(BBImageView imageView, int id) {
        String filter = imageView.getFilter();
        // Clearing the key means a later loadImage with a URL is never skipped as a repeat of
        // whatever this view showed before.
        imageView.setImageKey(null);

        BitmapRequestBuilder<Integer, Bitmap> build = Glide.with(imageView.getContext())
                .load(id)
                .asBitmap()
                .centerCrop();
        if (BBStringUtil.checkString(filter)) {
            if (filter.contains("blur")) {
                build.transform(new BlurTransformation(imageView.getContext(), 25));
            }
        }
        build.into(imageView);
    }

    /**
     * A blank URL or a null callback returns at once without calling anything. Because the load is
     * tied to the application context rather than a view, it is not cancelled with any screen.
     */
    public static void loadImageAsBitmap(String url, final ICommonCallback<Bitmap> callback) {
        if (!BBStringUtil.checkString(url) || callback == null) return;
        Context context = DevLibInterface.getApplication();
        Glide.with(context)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A failed load never calls onResourceReady, so the callback is not
                        // invoked at all in that case. A ready bitmap passes through
                        // BBBitmapUtil.resize with 600 before delivery.
                        if (resource != null) {
                            Bitmap b = BBBitmapUtil.resize(resource, 600);
                            if (callback != null) {
                                callback.onResponse(b);
                            }
                        }
                    }
                });
    }
}
