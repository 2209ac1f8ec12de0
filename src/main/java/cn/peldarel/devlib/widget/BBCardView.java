/*
 * A BBImageView subclass that adds nothing; each constructor passes its arguments straight to the
 * matching BBImageView constructor.
 */
package cn.peldarel.devlib.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BBCardView extends BBImageView {
    public BBCardView(Context context) {
        super(context);
    }

    public BBCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
