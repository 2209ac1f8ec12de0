package cn.peldarel.common.post.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.peldarel.common.R;
import cn.peldarel.common.emoji.EmojiHandler;
import cn.peldarel.common.post.PostConfig;
import cn.peldarel.devlib.widget.ViewHelper;

/**
 * The emoji panel under an edit box: the emoji pages and a send key.
 */
public class FaceToolLayout extends LinearLayout {

    private FaceTabLayout mFaceTabLayout = null;

    private OnPostStateChangeListener mOnPostStateChangeListener = null;

    public FaceToolLayout(Context context) {
        super(context);
        init();
    }

    public FaceToolLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        ViewHelper.inflateLayout(getContext(), R.layout.post_face_tool_layout, this);
        mFaceTabLayout = findViewById(R.id.face_tab);
        mFaceTabLayout.setMode(FaceConfig.MODE_EMOJI);
        mFaceTabLayout.setData(EmojiHandler.getEmojiList());
        findViewById(R.id.face_send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPostStateChangeListener != null) {
                    mOnPostStateChangeListener.onTextInsert(PostConfig.POST_EMOJI);
                }
            }
        });
    }

    public void setOnStateChangedListener(OnPostStateChangeListener onStateChangedListener) {
        mOnPostStateChangeListener = onStateChangedListener;
        mFaceTabLayout.setOnStateChangedListener(onStateChangedListener);
    }
}
