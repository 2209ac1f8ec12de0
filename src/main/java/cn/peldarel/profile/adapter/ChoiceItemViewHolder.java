/*
 * Caches the value text and selection marker views of one choice row so a recycled row needs no
 * new lookups.
 */
package cn.peldarel.profile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ChoiceItemViewHolder {
    public TextView value;
    public ImageView selectState;
}
