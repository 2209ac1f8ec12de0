/*
 * Lazily builds a sticker pack's items by probing numbered drawable names for the pack tag mTag,
 * which must be set before the first getItems call; the result is cached.
 */
package cn.peldarel.common.post.data;

import android.content.res.Resources;

import cn.peldarel.common.emoji.data.BaseFaceItemData;
import cn.peldarel.devlib.DevLibInterface;

import java.io.Serializable;
import java.util.LinkedList;

public class ExpressData implements Serializable {

    public LinkedList<BaseFaceItemData> mItems = null;

    public String mTag;

    public LinkedList<BaseFaceItemData> getItems() {
        if (mItems == null) {
            mItems = new LinkedList<BaseFaceItemData>();
            int count = 0;
            Resources rs = DevLibInterface.getApplication().getResources();
            String packge = DevLibInterface.getApplication().getPackageName();
            while (true) {
                count++;
                // "%1$,02d" zero-pads to two digits: with tag "abc", count 1 gives id "abc_01" and
                // drawable "abc_01_kb", and count 12 gives "abc_12".
                String id = mTag + String.format("_%1$,02d",count);
                String kbId = mTag + String.format("_%1$,02d_kb",count);
                int ret = rs.getIdentifier(kbId, "drawable", packge);
                ExpressItemData item = new ExpressItemData();
                item.mResource = ret;
                item.mDescript = id;
                item.mExpress = mTag;
                // getIdentifier returns 0 for a missing name, so the list ends at the first gap in
                // the numbering and later numbers are never read.
                if (ret > 0) {
                    mItems.add(item);
                } else {
                    break;
                }
            }

        }
        return mItems;
    }
}
