/*
 * Small badge that shows a numeric grade. It inflates its own layout into itself, and setGrade
 * picks a background for the grade and prints the number.
 */
package cn.peldarel.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldarel.chat.R;
import cn.peldarel.common.util.UserHelper;

public class GradeIconView extends LinearLayout{

    private TextView mGradeValue;

    public GradeIconView(Context context) {
        super(context);
        init();
    }

    public GradeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init(){
        // Passing this as the parent attaches the inflated children directly to this LinearLayout.
        View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.user_grade_icon_layout, this);
        mGradeValue = mRootView.findViewById(R.id.value);
    }

    public void setGrade(int grade) {
        // UserHelper chooses the background for the grade, and the text is the plain decimal
        // value, so 12 shows "12".
        setBackgroundResource(UserHelper.getSmallGradeBg(grade));
        mGradeValue.setText(Integer.toString(grade));
    }
}
