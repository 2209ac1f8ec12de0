/*
 * Keeps the gift catalog in static state: a GiftList, an id-to-item map and a
 * picture-URL-to-bitmap cache. The first getInst call builds the maps, then reads the JSON copy
 * saved in preferences or, if there is none, requests sync/gift. A successful sync saves the list
 * as JSON and passes it to setGiftData, which rebuilds the id map and preloads every picture. The
 * load helpers put a cached bitmap on an ImageView and then reload it through the image loader.
 */
package cn.peldarel.common.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.peldarel.common.HttpConfig;
import cn.peldarel.common.data.GiftItem;
import cn.peldarel.common.data.GiftList;
import cn.peldarel.common.data.SyncGiftData;
import cn.peldarel.common.modules.AccountModule;
import cn.peldarel.devlib.DevLibInterface;
import cn.peldarel.devlib.callback.ICommonCallback;
import cn.peldarel.devlib.image.BBImageLoader;
import cn.peldarel.devlib.json.BBJsonUtil;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpConfig;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.SharedPreferenceHelper;
import cn.peldarel.devlib.text.BBStringUtil;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import java.util.HashMap;

public class GiftManager {

    private Context mContext;

    private static GiftList mData;

    /**
     * Maps gift id to item, rebuilt from scratch on each accepted GiftList and allocated only in
     * the constructor.
     */
    private static HashMap<Integer, GiftItem> mGifts;

    private static GiftManager mInstance;

    private static final String GIFT_LIST = "gift_list";

    private GiftManager() {
        mContext = DevLibInterface.getApplication();
        // Both maps must exist before loadData, because setGiftData writes into them when cached
        // or fetched data arrives.
        mGifts = new HashMap<Integer, GiftItem>();
        mDownLoadTable = new HashMap<String, Bitmap>();
        loadData();
    }

    /**
     * Creates the single instance lazily on the first call, and the static helpers need this call
     * first because their maps are null until then.
     */
    public static GiftManager getInst() {
        if (mInstance == null) {
            mInstance = new GiftManager();
        }
        return mInstance;
    }


    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String value = SharedPreferenceHelper.getString(GIFT_LIST);
                if (BBStringUtil.checkString(value)) {
                    mData = BBJsonUtil.fromJsonString(value, GiftList.class);
                    setGiftData(mData);
                } else {
                    //本地没有缓存，向服务器获取礼物.
                    sendSyncGiftMessage();
                }
            }
        }).run();
    }

    private static HashMap<String, Bitmap> mDownLoadTable = null;

    /**
     * 设置礼物数据
     *
     * @param data
     */
    public static void setGiftData(GiftList data) {
        //没有礼物,或为空
        if (data == null || data.giftNum == 0) {
            // An empty or missing list leaves the current map, cache and mData unchanged.
            return;
        }
        mData = data;
        mGifts.clear();
        for (GiftItem item : data.gift) {
            // A repeated giftId keeps the last item, so ids 3, 5, 3 give two entries, with the
            // second 3 stored.
            mGifts.put(item.giftId, item);
        }

        for (final GiftItem gift : mData.gift) {
            // Starts a bitmap load for every gift and stores each result under its picUrl when the
            // loader calls back.
            BBImageLoader.loadImageAsBitmap(gift.picUrl, new ICommonCallback<Bitmap>() {
                @Override
                public void onResponse(Bitmap data) {
                    mDownLoadTable.put(gift.picUrl, data);
                }
            });

        }
    }


    public static void sendSyncGiftMessage() {
        CommonHttpRequest<SyncGiftData> request = RequestFactory.createRequest(SyncGiftData.class);
        request.setPath(HttpConfig.SYNC_GIFT);
        request.addParam("uId", AccountModule.get().getUId());
        request.send(new ZXHttpCallback<SyncGiftData>() {
            @Override
            public void onResponse(ZXHttpResponse<SyncGiftData> response) {
                if (response.isSuccess()) {
                    // Only a successful response is saved and applied; on failure nothing changes
                    // and no retry is made.
                    SharedPreferenceHelper.saveString(GIFT_LIST, BBJsonUtil.toJsonString(response.mData.giftList));
                    setGiftData(response.mData.giftList);
                }
            }
        });
    }

    /**
     * 将服务器上获取到的GiftList信息保存在本地
     */
    public static void sendSyncGiftMessage(final ICommonCallback callback) {
        CommonHttpRequest<SyncGiftData> request = RequestFactory.createRequest(SyncGiftData.class);
        request.setMethod(ZXHttpConfig.HTTP_METHOD.HTTP_GET);
        request.setPath(HttpConfig.SYNC_GIFT);
        request.addParam("uId", AccountModule.get().getUId());
        request.send(new ZXHttpCallback<SyncGiftData>() {
            @Override
            public void onResponse(ZXHttpResponse<SyncGiftData> response) {
                if (response.isSuccess()) {
                    mData = response.mData.giftList;
                    // giftTips is only updated here, not by the no-argument sync.
                    giftTips = response.mData.giftTips;
                    SharedPreferenceHelper.saveString(GIFT_LIST, BBJsonUtil.toJsonString(mData));
                    setGiftData(mData);
                    if (callback != null) {
                        // The callback gets the new GiftList only on success and is never told
                        // about a failure.
                        callback.onResponse(mData);
                    }

                }
            }
        });
    }

    public GiftList getGiftList() {
        // Null until data has been loaded from the cache or the server.
        return mData;
    }


    private static String giftTips = "";

    public String getGiftTips() {
        return giftTips;
    }

    public GiftItem getGiftItemById(int giftId) {
        // Returns null for an id that is not in the current catalog.
        return mGifts.get(giftId);
    }

    /**
     * 更新图片到ImageView
     *
     * @param giftID
     * @param imageView
     */
    public static void loadBitmapById(int giftID, final ImageView imageView) {
        GiftItem giftItem = mGifts.get(giftID);
        // For an unknown id the view is left untouched.
        if (giftItem == null) {
            return;
        }

        Bitmap bitmap = mDownLoadTable.get(giftItem.picUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        // The loader is called even after a cache hit, so the view shows the cached bitmap at once
        // and is set again when the loader responds.
        BBImageLoader.loadImageAsBitmap(giftItem.picUrl, new ICommonCallback<Bitmap>() {
            @Override
            public void onResponse(Bitmap data) {
                imageView.setImageBitmap(data);
            }
        });
    }


    /**
     * 更新图片到ImageView
     *
     * @param picUrl
     * @param imageView
     */
    public static void loadBitmapByPicUrl(String picUrl, final ImageView imageView) {
        Bitmap bitmap = mDownLoadTable.get(picUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        BBImageLoader.loadImageAsBitmap(picUrl, new ICommonCallback<Bitmap>() {
            @Override
            public void onResponse(Bitmap data) {
                imageView.setImageBitmap(data);
            }
        });
    }
}
