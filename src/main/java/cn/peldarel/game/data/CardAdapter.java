/*
 * Feeds the cards of a GameStatus to an AdapterView, one CardView per card. setData swaps in the
 * card list and triggers a redraw, and getView reuses recycled views. getView also draws a card as
 * selected when its seqId is in selectCardList.
 */
package cn.peldarel.game.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.peldarel.common.data.CardData;
import cn.peldarel.common.data.ExtraCardList;
import cn.peldarel.common.data.GameStatus;
import cn.peldarel.game.R;

import java.util.LinkedList;

public class CardAdapter extends BaseAdapter {
    private LinkedList<CardData> mCardList;
    private View.OnClickListener mListener;
    private Context mContext;
    private GameStatus mData;

    /**
     * Returns the live list rather than a copy, so callers change the selection through it. The
     * change shows only when getView runs again, e.g. after notifyDataSetChanged.
     */
    public LinkedList<Integer> getSelectCard() {
        return selectCardList;
    }

    private LinkedList<Integer> selectCardList = new LinkedList<Integer>();

    public CardAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public void setData(GameStatus data) {
        mData = data;
        if (mData == null) {
            mCardList = null;
            notifyDataSetChanged();
        } else {
            // data.extraCardList must be non-null here. The adapter keeps the cardList of a clone,
            // not of the GameStatus's own list object.
            ExtraCardList temList = data.extraCardList.clone();
            mCardList = temList.cardList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mCardList != null ? mCardList.size() : 0;
    }

    @Override
    public CardData getItem(int position) {
        return mCardList != null ? mCardList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardData cardData = getItem(position);
        CardView mView;
        // A new CardView is stored as its own default tag, so the same lookup below works for both
        // new and recycled views.
        if (convertView == null) {
            mView = new CardView(mContext);
            convertView = mView;
            convertView.setTag(mView);
        }

        mView = (CardView) convertView.getTag();
        mView.setOnClickListener(mListener);
        // cardData can't be null here: getItem returns null only when mCardList is null, and then
        // getCount is 0.
        if (selectCardList.contains(cardData.seqId)) {
            mView.setData(cardData, mData, true);
        } else {
            mView.setData(cardData, mData, false);
        }
        // The card is also stored under tag_data, beside the default tag that holds the view
        // itself.
        mView.setTag(R.id.tag_data, cardData);
        return convertView;
    }
}
