/*
 * Runs translation and flip animations on views, and keeps path animators in a list stored in a
 * view tag so clearAnimation can later cancel them.
 */
package cn.peldarel.devlib.anim;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import cn.peldarel.devlib.R;

import java.util.LinkedList;
import java.util.List;

public class AnimationHelper {

    public static void startPathAnimation(final View v, final Path path, long duration, TimeInterpolator interpolator) {
        // forceClosed is false, so an open path is measured as drawn, with no closing segment
        // added.
        final PathMeasure mPathMeasure = new PathMeasure(path, false);
        float len = mPathMeasure.getLength();

        // Animates the distance travelled along the path; for a path 200 long with a linear
        // interpolator, halfway through the duration the value is 100.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, len);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setDuration(duration);

        final float[] aCoordinates = {0f, 0f};

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Writes the x and y of the point at that distance into the shared array; tangents
                // are not requested.
                mPathMeasure.getPosTan(value, aCoordinates, null);
                // Sets translation, so the path is measured from the view's layout position, not
                // from its parent's origin.
                v.setTranslationX(aCoordinates[0]);
                v.setTranslationY(aCoordinates[1]);
            }
        });

        valueAnimator.start();

        // The tag list is created on first use and shared by every path animation started on this
        // view.
        List<ValueAnimator> animators = (List<ValueAnimator>) v.getTag(R.id.widget_anim);
        if(animators==null){
            animators = new LinkedList<>();
            v.setTag(R.id.widget_anim,animators);
        }

        animators.add(valueAnimator);
    }

    public static void startFlipAnimation(final View v, long duration, TimeInterpolator interpolator) {

        int w = v.getWidth();
        int h = v.getHeight();

        // Mirrors the view horizontally by scaling X from 1 to -1 over half the given duration,
        // always with an accelerate interpolator; this animator is not added to the tag list.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, View.SCALE_X, 1, -1);
        scaleX.setInterpolator(new AccelerateInterpolator());
        scaleX.setDuration(duration / 2);
        scaleX.start();
        scaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
    }

    public static void clearAnimation(final View v) {
        List<ValueAnimator> animators = (List<ValueAnimator>) v.getTag(R.id.widget_anim);
        if(animators!=null){
            // Stops each stored path animator; the list stays in the tag, emptied, for later
            // reuse.
            for(ValueAnimator anim:animators){
                anim.cancel();
            }
            animators.clear();
            // Runs only when a tag list exists, so a view with no path animations keeps any legacy
            // Animation running.
            v.clearAnimation();
        }
    }

}
