/*
 * Stand-in for the bottom-bar library (com.roughike:bottom-bar), which no registry here serves:
 * a row of BottomBarTabs read from the XML resource named by the layout attribute
 * app:bb_tabXmlResource (<tabs><tab id="@+id/.." icon="@drawable/.." title="@string/.."/></tabs>).
 * Setting the select listener reports the current tab at once; a click asks the interceptor first;
 * selectTabAtPosition reports a change as a selection and the same tab as a reselection.
 */
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import cn.peldarel.werewolf.R;

public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private int mCurrentPosition = 0;
    private OnTabSelectListener mOnTabSelectListener;
    private OnTabReselectListener mOnTabReselectListener;
    private TabSelectionInterceptor mTabSelectionInterceptor;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int tabsRes = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        if (tabsRes != 0) {
            readTabs(tabsRes);
        }
        updateSelectedState();
    }

    private void readTabs(int tabsRes) {
        XmlResourceParser parser = getResources().getXml(tabsRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) {
                    continue;
                }
                int id = 0;
                int icon = 0;
                CharSequence title = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    if ("id".equals(name)) {
                        id = parser.getAttributeResourceValue(i, 0);
                    } else if ("icon".equals(name)) {
                        icon = parser.getAttributeResourceValue(i, 0);
                    } else if ("title".equals(name)) {
                        int res = parser.getAttributeResourceValue(i, 0);
                        title = res != 0 ? getResources().getText(res) : parser.getAttributeValue(i);
                    }
                }
                addTab(new BottomBarTab(getContext(), id, icon, title));
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad bottom bar tabs resource", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(final BottomBarTab tab) {
        final int position = mTabs.size();
        mTabs.add(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabSelectionInterceptor != null
                        && mTabSelectionInterceptor.shouldInterceptTabSelection(getTabAtPosition(mCurrentPosition).getId(), tab.getId())) {
                    return;
                }
                selectTabAtPosition(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
        if (listener != null && !mTabs.isEmpty()) {
            listener.onTabSelected(mTabs.get(mCurrentPosition).getId());
        }
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        mOnTabReselectListener = listener;
    }

    public void setTabSelectionInterceptor(TabSelectionInterceptor interceptor) {
        mTabSelectionInterceptor = interceptor;
    }

    public void selectTabAtPosition(int position) {
        if (position < 0 || position >= mTabs.size()) {
            throw new IndexOutOfBoundsException("no tab at position " + position);
        }
        int tabId = mTabs.get(position).getId();
        if (position == mCurrentPosition) {
            if (mOnTabReselectListener != null) {
                mOnTabReselectListener.onTabReSelected(tabId);
            }
            return;
        }
        mCurrentPosition = position;
        updateSelectedState();
        if (mOnTabSelectListener != null) {
            mOnTabSelectListener.onTabSelected(tabId);
        }
    }

    private void updateSelectedState() {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).setSelected(i == mCurrentPosition);
            mTabs.get(i).setAlpha(i == mCurrentPosition ? 1f : 0.6f);
        }
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public BottomBarTab getTabAtPosition(int position) {
        return mTabs.get(position);
    }

    public BottomBarTab getTabWithId(int tabId) {
        for (BottomBarTab tab : mTabs) {
            if (tab.getId() == tabId) {
                return tab;
            }
        }
        return null;
    }
}
