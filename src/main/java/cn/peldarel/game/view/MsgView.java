package cn.peldarel.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.peldarel.common.data.MsgData;
import cn.peldarel.game.R;

import java.util.List;

/**
 * The room's text messages (server and system lines), newest at the bottom.
 */
public class MsgView extends ListView {

    /**
     * This is the caller's list itself, not a copy, so changes show only after setData is called
     * again.
     */
    private List<MsgData> mData;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public MsgData getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused, and its color and text are set again each time.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            view.setTextColor(getResources().getColor(R.color.white));
            view.setText(getItem(position).content);
            return view;
        }
    };

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(mAdapter);
    }

    public void setData(List<MsgData> list) {
        mData = list;
        mAdapter.notifyDataSetChanged();
        // Scrolls to the last, newest message.
        setSelection(mAdapter.getCount() - 1);
    }

    public void clear() {
        // Null makes the count zero, so the list shows nothing.
        mData = null;
        mAdapter.notifyDataSetChanged();
    }
}
