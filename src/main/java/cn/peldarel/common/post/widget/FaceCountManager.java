/*
 * Keeps a persisted, most-recent-first list of up to 40 used faces and turns it into displayable
 * items. Each face is stored as a string: either an emoji's character, or a sticker's
 * "name,packTag[,path]" record as written by FaceTabLayout. setLatest reorders and saves the list.
 * getLatestEmoji maps the first usable entries to items. The constructor merges in the stored list
 * from the key-value store.
 */
package cn.peldarel.common.post.widget;

import cn.peldarel.common.emoji.EmojiHandler;
import cn.peldarel.common.emoji.data.BaseFaceItemData;
import cn.peldarel.common.post.data.ExpressItemData;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.db.BBKVStore;
import cn.peldarel.devlib.json.BBJsonUtil;

import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedList;

public class FaceCountManager {
    private static final String KEY = "face_count_key";
    private BBKVStore mKVStore = new BBKVStore("emoji");

    private LinkedList<String> mLatest = null;

    private LinkedList<BaseFaceItemData> mEmoji = null;

    private static FaceCountManager mInstance;


    /**
     * Created on first call and shared afterwards; there is no locking.
     */
    public static FaceCountManager sharedInstance(){
        if(mInstance == null){
            mInstance = new FaceCountManager();
        }
        return mInstance;
    }

    private FaceCountManager() {
        // Loads the saved list, which arrives after the check below has started an empty list;
        // faces recorded in between stay in front of the saved ones.
        mKVStore.get(KEY, new ICommonCallback<String>() {
            @Override
            public void onResponse(String temp) {
                if (temp != null) {
                    try {
                    LinkedList<String> saved = BBJsonUtil.fromJsonString(temp,
                            new TypeReference<LinkedList<String>>() {
                            });
                    // Entries already recorded in this session are dropped from the stored list,
                    // and the rest follow them, so no face appears twice; a parse failure leaves
                    // the list unchanged.
                    saved.removeAll(mLatest);
                    mLatest.addAll(saved);
                    saveToDb();}catch (Exception e){

                    }
                }
            }
        });
        if (mLatest == null) {
            mLatest = new LinkedList<String>();
        }
    }

    /**
     * A repeated face moves to the front instead of being duplicated, and past 40 entries the
     * oldest is dropped. For example, 40 entries plus a new face gives 41, then the last is
     * removed, back to 40. Every call persists the list.
     */
    public void setLatest(String newFace) {

        if (mLatest.contains(newFace)) {
            mLatest.remove(newFace);
        }
        mLatest.addFirst(newFace);
        if (mLatest.size() > 40) {
            mLatest.removeLast();
        }
        saveToDb();
    }

    /**
     * Builds a new list on each call, most recent first, and stops at 8 items.
     */
    public LinkedList<BaseFaceItemData> getLatestEmoji(int mode) {
        mEmoji = new LinkedList<BaseFaceItemData>();

        for (String face : mLatest) {
            BaseFaceItemData data = EmojiHandler.getEmojis(face);
            // Strings that aren't emoji are parsed as sticker records only outside MODE_EMOJI and
            // mode 4; in those two modes they are skipped.
            if (data == null && mode != FaceConfig.MODE_EMOJI && mode != 4) {
                ExpressItemData express = new ExpressItemData();
                String[] temp = face.split(",");
                if (temp.length > 0) {
                    express.mDescript = temp[0];
                }
                if (temp.length > 1) {
                    express.mExpress = temp[1];
                }
                if (temp.length > 2) {
                    express.mPath = temp[2];
                }
                express.mResource = DevLibInterface.getApplication().getResources().getIdentifier(
                        express.mDescript + "_kb", "drawable", DevLibInterface.getApplication().getPackageName());
                // With no bundled "<name>_kb" drawable, the sticker is kept only if the file at
                // its stored path URI still exists.
                if (express.mResource == 0){
                    File file = null;
                    try {
                        file = new File(new URI(express.mPath).getPath());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    if (!file.exists()){
                        continue;
                    }
                }
                data = express;
            }
            if (data == null) {
                continue;
            }
            mEmoji.add(data);
            if (mEmoji.size() >= 8) {
                break;
            }
        }
        return mEmoji;
    }

    public void saveToDb() {
        String cacheContent = BBJsonUtil.toJsonString(mLatest);
        mKVStore.put(KEY, cacheContent);
    }
}
