/*
 * Holds the medal catalogue fetched from the server and builds per-user medal lists from it.
 * sendSyncMedalMessage downloads the catalogue into mMedalConfig and indexes it by id in mMedalMap
 * through genMedalMap. It also prefetches each medal's image into a static bitmap table and saves
 * the catalogue as JSON in shared preferences. The list-building methods look ids up in mMedalMap
 * and skip any id it lacks, so their results stay empty of medals until a sync has succeeded.
 * loadBitmapByPicUrl serves views from the same bitmap table.
 */
package cn.peldarel.profile.medal;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.peldarel.common.data.Medal;
import cn.peldarel.common.data.MedalId;
import cn.peldarel.common.data.MedalList;
import cn.peldarel.common.data.NewMedalList;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.UserMedal;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.json.BBJsonUtil;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpConfig;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.HashMap;
import java.util.LinkedList;

public class MedalManager {

    private static final String MEDAL_LIST = "medal_list";
    private static MedalManager mInstance;
    /**
     * Shared by all instances and by the static image loader; the constructor creates it, so
     * getInst must have run before loadBitmapByPicUrl reads it.
     */
    private static HashMap<String, Bitmap> mDownLoadTable = null; //下载表，缓存已经下载的勋章

    public HashMap<Integer, Medal>mMedalMap = new HashMap<>();

    public MedalList mMedalConfig;

    public MedalManager() {
        mDownLoadTable = new HashMap<String, Bitmap>();
    }

    /**
     * Creates the shared instance on first call, which also creates the bitmap table.
     */
    public static MedalManager getInst() {
        if (mInstance == null) {
            mInstance = new MedalManager();
        }
        return mInstance;
    }

    /**
     * A cached bitmap is shown immediately, but the image is still requested; when it arrives it
     * replaces the view's image and refreshes the cache entry.
     */
    public static void loadBitmapByPicUrl(final String picUrl, final ImageView imageView) {
        Bitmap bitmap = mDownLoadTable.get(picUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        BBImageLoader.loadImageAsBitmap(picUrl, new ICommonCallback<Bitmap>() {
            @Override
            public void onResponse(Bitmap data) {
                imageView.setImageBitmap(data);
                mDownLoadTable.put(picUrl, data);
            }
        });
    }


    /**
     * 手动拉取同步消息
     */
    public void sendSyncMedalMessage() {

        CommonHttpRequest<MedalList> request = RequestFactory.createRequest(MedalList.class);
        request.setMethod(ZXHttpConfig.HTTP_METHOD.HTTP_GET);
        request.setPath("sync/medal");
        request.setJsonKey("medalList");
        request.send(new ZXHttpCallback<MedalList>() {
            @Override
            public void onResponse(ZXHttpResponse<MedalList> response) {
                if (response.isSuccess()) {
                    // Only a successful response replaces the catalogue; on failure the previous
                    // config and map stay in use.
                    mMedalConfig = response.mData;
                    genMedalMap();
                    SharedPreferenceHelper.saveString(MEDAL_LIST, BBJsonUtil.toJsonString(mMedalConfig));
                }
            }
        });
    }

    public MedalList getMedalConfig() {
        return mMedalConfig;
    }

    /**
     * Entries are added or overwritten by id and never removed, so an id dropped from a later sync
     * stays in the map. Skipped when there is no config or medalNum is 0.
     */
    private void genMedalMap() {
        if (mMedalConfig == null || mMedalConfig.medalNum == 0)
            return;
        for (final Medal medal : mMedalConfig.medal) {
            mMedalMap.put(medal.medalId, medal);
        }

        for (final Medal medal : mMedalConfig.medal) {
            // Prefetches the colour image under the same !wmid key that MedalAchieveView requests.
            BBImageLoader.loadImageAsBitmap(medal.colorPic + "!wmid",
                    new ICommonCallback<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap data) {
                            mDownLoadTable.put(medal.colorPic + "!wmid", data);
                        }
                    });
        }
    }

    public void showMedalView(Context context, SyncStatusData data) {

    }

    /**
     * 获取成就及未成就勋章
     */
    public MedalList getAllMedal(UserMedal userMedal) {
        if (userMedal == null || userMedal.achievedMedal == null) {
            return null;
        }
        MedalList medalList = new MedalList();
        LinkedList<Integer> addedList = new LinkedList<Integer>();

        // Achieved medals come first in the user's order, then every other catalogue medal in
        // HashMap key order. Each is a clone, so setting isAchieved leaves the shared catalogue
        // objects unchanged. Example: catalogue ids 1, 2, 3 and achieved ids 2, 9 give 2
        // (achieved), then 1 and 3 (not achieved); 9 is skipped as unknown and medalNum is 3.
        for (MedalId medalId : userMedal.achievedMedal) {
            Medal medal = mMedalMap.get(medalId.medalId);
            if (medal != null) {
                medal = medal.clone();
                medal.isAchieved = true;
                medalList.medal.add(medal);
                addedList.add(medalId.medalId);
            }
        }
        for (Integer medalId : mMedalMap.keySet()) {
            if (!addedList.contains(medalId)) {
                Medal medal = mMedalMap.get(medalId).clone();
                medal.isAchieved = false;
                medalList.medal.add(medal);
            }
        }

        medalList.medalNum = medalList.medal.size();
        return medalList;
    }

    /**
     * 获得已成就的勋章，num 为 -1 时不限数量
     */
    public MedalList getAchievedMedalList(UserMedal userMedal, int num) {
        if (userMedal == null || userMedal.achievedMedal == null || userMedal.achievedNum == 0) {
            return null;
        }
        MedalList medalList = new MedalList();
        int i = 0;
        for (MedalId medalId : userMedal.achievedMedal) {
            Medal medal = mMedalMap.get(medalId.medalId);
            if (medal != null) {
                medal = medal.clone();
                medal.isAchieved = true;
                medalList.medal.add(medal);
                i++;
            }
            // The count grows only for ids found in the catalogue, so unknown ids don't use up the
            // limit. Example: num 2 with achieved ids 5, 7, 8, where 7 is unknown, yields 5 and 8.
            if (num != -1 && i >= num) {
                break;
            }
        }
        medalList.medalNum = medalList.medal.size();
        return medalList;
    }

    /**
     * 获得最新成就的勋章
     */
    public LinkedList<Medal> getNewAchievedMedalList(NewMedalList newMedal) {

        LinkedList<Medal> list = new LinkedList<Medal>();
        // A null argument gives an empty list rather than null, so callers can test size alone.
        if(newMedal == null) {
            return list;
        }
        if (newMedal.newMedalNum > 0) {
            for (MedalId medal : newMedal.newMedal) {
                if (mMedalMap.get(medal.medalId) != null) {
                    // Adds the catalogue objects themselves, not clones, so changes to them affect
                    // the shared map.
                    list.add(mMedalMap.get(medal.medalId));
                }
            }
        }

        return list;
    }
}
