/*
 * Pages a flat list of faces into grids for a ViewPager: 20 emoji plus a delete cell per page, or
 * 8 stickers per page. Each page's GridView gets its own GridAdapter, which reads the shared list
 * from an offset and tags each item cell with its item; the shared click listener uses those tags
 * to tell cells apart. The mode must be set before setData, because only setData triggers a
 * refresh, and a refresh forces every live page to be rebuilt.
 */
package cn.peldarel.common.post.widget;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import cn.peldarel.common.R;
import cn.peldarel.common.emoji.data.BaseFaceItemData;
import cn.peldarel.common.emoji.data.EmojiItemData;
import cn.peldarel.common.emoji.widget.EmojiTextView;
import cn.peldarel.common.post.data.ExpressItemData;
import cn.peldarel.devlib.DevLibInterface;

import com.bumptech.glide.Glide;

import java.util.List;

public class FacePagerAdapter extends PagerAdapter {

    /**
     * Emoji per page; the grid has ITEM_COUNT = 21 cells, and the last one (position 20) is the
     * delete button.
     */
    private static final int EMOJI_COUNT = 20;
    private static final int EXPRESS_COUNT = 8;

    private static final int ITEM_COUNT = 21;

    /**
     * Chooses the page size, grid layout, cell height and whether a delete cell exists; every
     * GridAdapter shares it.
     */
    private int mMode = FaceConfig.MODE_EMOJI;

    private List<BaseFaceItemData> mData = null;

    private AdapterView.OnItemClickListener mOnItemClickListener = null;

    public void setData(List<BaseFaceItemData> data) {
        mData = data;
        this.notifyDataSetChanged();
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * How many getItemPosition calls still answer POSITION_NONE after the last refresh.
     */
    private int mChildCount = 0;

    /**
     * The counter is set to the page count before the ViewPager queries getItemPosition for its
     * live pages. This makes the pager drop and re-create those pages, so they show the new data
     * instead of staying stale.
     */
    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    /**
     * Answers POSITION_NONE for up to mChildCount calls, then falls back to the default, which
     * keeps the page.
     */
    @Override
    public int getItemPosition(Object object) {
        if ( mChildCount > 0) {
            mChildCount --;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    /**
     * Ceiling division of the item count by the page size: 45 emoji give (45 + 19) / 20 = 3 pages,
     * and 9 stickers give (9 + 7) / 8 = 2. A null or empty list gives 0.
     */
    @Override
    public int getCount() {
        return mData == null ? 0 : (mMode == FaceConfig.MODE_EMOJI ? ((mData.size() + EMOJI_COUNT
                - 1) / EMOJI_COUNT) : (mData.size()
                + EXPRESS_COUNT - 1) / EXPRESS_COUNT);
    }

    /**
     * The page becoming current has its grid adapter, kept in the grid's tag, refresh its cells.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof GridView && ((GridView) object).getTag() instanceof GridAdapter) {
            ((GridAdapter) ((GridView) object).getTag()).notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Each page is a fresh GridView whose adapter starts at position times page size; emoji page
     * 2, for example, shows items 40 to 59. The grid itself is the page key, matching
     * isViewFromObject, and it carries its adapter in its tag for setPrimaryItem.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
        GridView mGridView = null;
        if (mMode == FaceConfig.MODE_EMOJI) {
            mGridView = (GridView) LayoutInflater.from(container.getContext()).inflate(R.layout
                    .face_emoji_layout, null);
        } else {
            mGridView = (GridView) LayoutInflater.from(container.getContext()).inflate(R.layout
                    .face_express_layout, null);
        }

        // A transparent selector removes the highlight on pressed cells.
        mGridView.setSelector(new ColorDrawable(0));
        GridAdapter mAdapter = new GridAdapter();
        // All pages share one listener, which tells cells apart by the tags set in getView.
        mGridView.setOnItemClickListener(mOnItemClickListener);
        mGridView.setAdapter(mAdapter);
        if (mMode == FaceConfig.MODE_EMOJI) {
            mAdapter.setOffset(position * EMOJI_COUNT);
        } else {
            mAdapter.setOffset(position * EXPRESS_COUNT);
        }
        container.addView(mGridView);
        mGridView.setTag(mAdapter);
        return mGridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * One page's cells, read from the outer list through offset; it reads mMode and mData directly
     * from the pager adapter.
     */
    private class GridAdapter extends BaseAdapter {

        private static final int TYPE_EMOJI = 0;
        private static final int TYPE_EXPRESS = 1;
        private static final int TYPE_EMPTY = 2;
        private static final int TYPE_BACK = 3;

        private int offset = 0;

        public void setOffset(int offset) {
            this.offset = offset;
            notifyDataSetChanged();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * The cell count is fixed per mode however many items remain, so the last page is padded
         * with empty cells.
         */
        @Override
        public int getCount() {
            return mMode == FaceConfig.MODE_EMOJI ? ITEM_COUNT : EXPRESS_COUNT;
        }

        /**
         * In emoji mode cell 20 is always the delete button. Other cells are typed by their item's
         * class, and missing items or items of other classes become empty cells.
         */
        @Override
        public int getItemViewType(int position) {
            if (mMode == FaceConfig.MODE_EMOJI && position == 20) {
                return TYPE_BACK;
            }
            int indentify = TYPE_EMPTY;
            Object ob = getItem(position);
            if (ob != null) {
                if (ob instanceof EmojiItemData) {
                    indentify = TYPE_EMOJI;
                } else if (ob instanceof ExpressItemData) {
                    indentify = TYPE_EXPRESS;
                }
            }
            return indentify;
        }

        /**
         * Must exceed every type returned (0 to 3) so that view recycling keeps the types apart.
         */
        @Override
        public int getViewTypeCount() {
            return 6;
        }

        /**
         * Positions past the end map to null: on emoji page 2 (offset 40) of a 45-item list, cell
         * 5 reads index 45 and gets null.
         */
        @Override
        public Object getItem(int position) {
            return mData == null ? null : ((offset + position < mData.size()) ? mData.get
                    (offset + position) : null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new cell view is built by type and sized from default_gap_65 in emoji mode or
         * default_gap_120 otherwise. Recycled views already match the type, so only their content
         * and tag are reset.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            int type = getItemViewType(position);
            if (view == null) {
                switch (type) {
                    case TYPE_BACK:
                        ImageView back = new ImageView(viewGroup.getContext());
                        back.setImageResource(R.drawable.icon_chat_phiz_delete);
                        back.setBackgroundResource(0);
                        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        view = back;
                        break;
                    case TYPE_EXPRESS:
                        ImageView express = (ImageView) LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.face_express_image, null);
                        express.setBackgroundResource(0);
                        express.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        int height = DevLibInterface.getApplication().getResources()
                                .getDimensionPixelSize(R.dimen.default_gap_120);
                        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(FrameLayout
                                .LayoutParams.MATCH_PARENT, height);
                        express.setLayoutParams(lp);
                        view = express;
                        break;
                    case TYPE_EMOJI:
                        EmojiTextView emoji = (EmojiTextView) LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.face_emoji_text, null);
                        emoji.setGravity(Gravity.CENTER);
                        view = emoji;
                        break;
                    case TYPE_EMPTY:
                    default:
                        view = new View(viewGroup.getContext());
                        break;
                }
                AbsListView.LayoutParams param = null;
                if (mMode == FaceConfig.MODE_EMOJI) {
                    param = new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            DevLibInterface.getApplication().getResources()
                            .getDimensionPixelSize(R.dimen.default_gap_65));
                } else {
                    param = new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            DevLibInterface.getApplication().getResources()
                                    .getDimensionPixelSize(R.dimen.default_gap_120));
                }
                view.setLayoutParams(param);
            }

            Object ob = getItem(position);
            // This tag is what the click listener reads to decide what a tap means.
            view.setTag(ob);

            switch (type) {
                case TYPE_EMOJI:
                    EmojiTextView emoji = (EmojiTextView) view;
                    emoji.setText(((EmojiItemData) ob).getString());
                    break;
                case TYPE_EXPRESS:
                    ImageView mLocalExpress = (ImageView) view;
                    ExpressItemData ecpress = (ExpressItemData) ob;
                    // Stickers with resource 0 are loaded from their path, others from the resource
                    // id.
                    String localPath = "drawable://" + ecpress.mResource;
                    String imagePath = ecpress.mResource == 0 ? ecpress.mPath : localPath;

                    if (ecpress.mResource == 0) {
                        Glide.with(mLocalExpress.getContext()).load(imagePath).into(mLocalExpress);
                    } else {
                        Glide.with(mLocalExpress.getContext()).load(ecpress.mResource).into(mLocalExpress);
                    }
                    break;
                case TYPE_BACK:
                case TYPE_EMPTY:
                default:
                    // Delete and empty cells carry no item tag. The click listener treats a
                    // tagless ImageView as delete, while empty cells are plain Views and do
                    // nothing.
                    view.setTag(null);
                    break;
            }

            return view;
        }
    }
}
