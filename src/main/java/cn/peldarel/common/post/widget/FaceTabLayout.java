/*
 * Hosts the face pager with a page indicator and turns taps on face cells into actions. A tapped
 * emoji is recorded as recent and inserted through OnPostStateChangeListener. A tapped sticker is
 * recorded, posted at once through IPostHandler and logged to analytics. The delete cell sends the
 * BACK_EMOJI sentinel. setMode must come before setData, since only setData refreshes the pager.
 */
package cn.peldarel.common.post.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.peldarel.common.R;
import cn.peldarel.common.emoji.data.BaseFaceItemData;
import cn.peldarel.common.emoji.data.EmojiItemData;
import cn.peldarel.common.post.IPostHandler;
import cn.peldarel.common.post.PostConfig;
import cn.peldarel.common.post.data.ExpressItemData;
import cn.peldarel.devlib.widget.ViewHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FaceTabLayout extends LinearLayout {

    private ViewPager mViewPager = null;
    private FacePagerAdapter mAdapter = null;

    private OnPostStateChangeListener mOnPostStateChangeListener = null;

    private IndicatorView mIndicatorView = null;

    private IPostHandler mPostHandler = null;

    private int mMode = FaceConfig.MODE_EMOJI;

    private int mPostMode = 0;

    public FaceTabLayout(Context context) {
        super(context);
        init();
    }

    public FaceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The listener fields are initialized before the constructor body calls this, so they are
     * already set when handed to the pager and adapter.
     */
    private void init() {
        ViewHelper.inflateLayout(getContext(), R.layout.post_face_tab_layout, this);
        mViewPager = findViewById(R.id.view_pager);
        mIndicatorView = findViewById(R.id.face_tab_indicator);
        mAdapter = new FacePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    public void setPostHandler(IPostHandler handler) {
        mPostHandler = handler;
    }

    /**
     * With fewer than 2 pages the indicator is hidden; otherwise it gets the page count and is
     * reset to the first page.
     */
    public void setData(List<BaseFaceItemData> data) {
        mAdapter.setData(data);
        if (mAdapter.getCount() < 2) {
            mIndicatorView.setVisibility(GONE);
        } else {
            mIndicatorView.setCount(mAdapter.getCount());
            mIndicatorView.setPosition(0f);
        }
    }

    public void setMode(int mode) {
        mMode = mode;
        mAdapter.setMode(mode);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager
            .OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {

        }

        // Keeps the indicator on the selected page.
        @Override
        public void onPageSelected(int position) {
            if (mIndicatorView != null) {
                mIndicatorView.setPosition(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView
            .OnItemClickListener() {

        // The tag set by FacePagerAdapter decides the action, so emoji, sticker and delete cells
        // share this one listener.
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object tag = view.getTag();
            if (tag instanceof EmojiItemData) {
                EmojiItemData data = (EmojiItemData) tag;
                // The emoji is recorded by its character, the form FaceCountManager looks up as an
                // emoji.
                FaceCountManager.sharedInstance().setLatest("" + data.mChar);
                if (mOnPostStateChangeListener != null) {
                    mOnPostStateChangeListener.onTextInsert(data.getString());
                }
            } else if (tag instanceof ExpressItemData) {
                //插入
                ExpressItemData data = (ExpressItemData) tag;
                // 表情记录，存到store中
                StringBuffer sb = new StringBuffer(20);
                // Records "name,packTag", plus ",path" when a path exists; a bundled sticker
                // gives, for example, "abc_01,abc". FaceCountManager splits this string on commas.
                sb.append(data.mDescript).append(",").append(data.mExpress);

                if (data.mPath != null) {
                    sb.append(",").append(data.mPath);
                }
                FaceCountManager.sharedInstance().setLatest(sb.toString());
                if (mPostHandler != null) {
                    // The sticker is sent at once as POST_TYPE_EXPRESS, with its name as content
                    // and the item as data, rather than being inserted into the text field.
                    mPostHandler.onPost(PostConfig.POST_TYPE_EXPRESS, data.mDescript, tag);
                }
                MobclickAgent.onEvent(getContext(), "express", data.mExpress);
            } else if (view instanceof ImageView) {
                if (mOnPostStateChangeListener != null) {
                    mOnPostStateChangeListener.onTextInsert(PostConfig.BACK_EMOJI);
                }
            }
        }
    };

    public void setOnStateChangedListener(OnPostStateChangeListener onStateChangedListener) {
        this.mOnPostStateChangeListener = onStateChangedListener;
    }
}
