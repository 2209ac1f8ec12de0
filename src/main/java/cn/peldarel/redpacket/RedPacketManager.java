/*
 * Queues red packets from sync status data and shows them one at a time as dialogs. addRedPacket
 * appends new packets to mRedList and records their ids in mDupTable. showRedPacket pops the head
 * and picks a dialog by type. Clicking or closing that dialog leads to pickRedPacket, which sends
 * a "red/pick" request; on success it drops the packet from the queue, clears mPickRedId and posts
 * a pick event on the default bus. Closing a dialog frees its id in mDupTable, so a later sync can
 * queue that id again unless it is the one being picked.
 */
package cn.peldarel.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.util.LruCache;
import android.view.View;

import cn.peldarel.common.bus.EventBusCmdDefine;
import cn.peldarel.common.bus.EventBusStation;
import cn.peldarel.common.data.Red;
import cn.peldarel.common.data.RedList;
import cn.peldarel.common.data.RedPickData;
import cn.peldarel.common.data.SyncStatusData;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.devlib.event.EventBusMessage;
import cn.peldarel.devlib.network.ZXHttpCallback;
import cn.peldarel.devlib.network.ZXHttpResponse;
import cn.peldarel.devlib.others.ToastUtil;
import cn.peldarel.redpacket.dialog.FriendRedPacketDialog;
import cn.peldarel.redpacket.dialog.SelfRedPacketDialog;
import cn.peldarel.redpacket.dialog.WereWolfRedPacketDialog;
import cn.peldarel.werewolf.network.CommonHttpRequest;
import cn.peldarel.werewolf.network.RequestFactory;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class RedPacketManager {

    /**
     * Id of the packet whose pick request was last sent, or -1. It is reset to -1 only when the
     * pick succeeds. addRedPacket skips this id, so a sync that arrives while the request is
     * pending does not queue the packet again.
     */
    int mPickRedId;
    /**
     * Capacity of mDupTable. LruCache evicts the least recently used id once more than 1000 are
     * held, so an evicted id no longer counts as a duplicate.
     */
    private final int MAX_RED_NUM = 1000;

    // Red packet ids already queued or on screen, used to skip duplicates
    private LruCache<Integer, Object> mDupTable = new LruCache<Integer, Object>(MAX_RED_NUM);
    /**
     * Shared placeholder value: only whether an id is present as a key in mDupTable matters.
     */
    private Object obj = new Object();
    /**
     * FIFO queue: add appends at the tail and pop takes from the head.
     */
    private LinkedList<Red> mRedList = new LinkedList<Red>();

    private static RedPacketManager mInstance;
    /**
     * Most recently shown dialog, checked by isShowDialog; earlier dialogs are no longer tracked.
     */
    private Dialog mDialog;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static RedPacketManager getInst() {
        if (null == mInstance) {
            mInstance = new RedPacketManager();
        }

        return mInstance;
    }

    public RedPacketManager() {
        super();
        mPickRedId = -1;
        mDialog = null;
    }

    /**
     * Walks the list from index redNum-1 down to 0, so the server's last entries are queued first:
     * for [A, B, C] the queue becomes C, B, A and C is shown first. redNum is used as the count of
     * entries in red, so it must not exceed that list's size. A null input or a redNum of 0 adds
     * nothing.
     */
    public void addRedPacket(Context context, SyncStatusData syncStatusData) {
        if (syncStatusData != null && syncStatusData.redList != null &&
                syncStatusData.redList.redNum != 0) {
            RedList redList = syncStatusData.redList;
            int size = syncStatusData.redList.redNum;
            for (int i = size - 1; i >= 0; i--) {
                Red red = redList.red.get(i);
                // A packet is queued only if its id is not already queued or on screen and is not
                // the packet currently being picked.
                if (mDupTable.get(red.redId) == null) {
                    if (red.redId != mPickRedId) {
                        mDupTable.put(red.redId, obj);
                        mRedList.add(red);
                    }
                }
            }

        }

    }

    /**
     * Returns true once a packet has been popped and its dialog shown. Returns false when the
     * queue is empty or the head is null. The popped id stays in mDupTable until its dialog is
     * dismissed.
     */
    public boolean showRedPacket(Context context) {
        if (mRedList.size() > 0) {
            Red red = mRedList.pop();
            if (red == null) {
                return false;
            }
            // Type 1 gets the friend dialog. Every other type, including 2 and 4, gets the self
            // dialog.
            switch (red.type) {
                case 1:
                    showFriendRedPacket(context, red);
                    break;
                case 2:
                case 4:
                    showSelfRedPacket(context, red);
                    break;
                default:
                    showSelfRedPacket(context, red);
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * Compares the sender's werewolfId with that of the configured csUser. On a match, the button
     * only logs and dismisses, and the dismiss listener picks the packet, so it is claimed however
     * the dialog closes. Otherwise only the button picks the packet, and dismissing just frees the
     * id. This expects red.user.userBase to be set, and csUser.userBase to be set whenever sysInit
     * is non-null.
     */
    public void showFriendRedPacket(final Context context, final Red red) {
        if (red == null) {
            return;
        }

        SysInitData sysInit = SysModule.get().getSysInitData();
        if (sysInit != null && red.user.userBase.werewolfId ==
                sysInit.appConfig.csUser.userBase.werewolfId) {
            final WereWolfRedPacketDialog dialog = new WereWolfRedPacketDialog(context);
            dialog.setData(red, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "redpacket_login_cs");
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    pickRedPacket(context, red);
                    // Freeing the id lets a later sync queue this packet again. If its pick is
                    // still pending, mPickRedId blocks that.
                    mDupTable.remove(red.redId);
                }
            });
            mDialog = dialog;
            dialog.show();
            return;
        } else {
            final FriendRedPacketDialog dialog = new FriendRedPacketDialog(context);
            dialog.setData(red, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(context, "redpacket_login_friend");
                    pickRedPacket(context, red);
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    mDupTable.remove(red.redId);
                }
            });
            mDialog = dialog;
            dialog.show();
        }

    }

    /**
     * The button logs an extra analytics event for type 5, picks the packet and dismisses the
     * dialog. Any dismissal frees the id in mDupTable.
     */
    public void showSelfRedPacket(final Context context, final Red red) {
        if (red == null) {
            return;
        }

        final SelfRedPacketDialog dialog = new SelfRedPacketDialog(context);
        dialog.setData(red, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (red.type == 5) {
                    MobclickAgent.onEvent(context, "redpacket_invite_friend");
                }
                pickRedPacket(context, red);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mDupTable.remove(red.redId);
            }
        });
        mDialog = dialog;
        dialog.show();
    }

    /**
     * mPickRedId is set before sending, so syncs arriving during the request skip this packet. On
     * failure a toast shows the server's user message and mPickRedId stays set. On success the
     * packet is posted as the data of an EVENT_REDPACKET_PICK message.
     */
    public void pickRedPacket(final Context context, final Red red) {
        mPickRedId = red.redId;
        CommonHttpRequest<RedPickData> request =
                RequestFactory.createRequest(context, RedPickData.class);
        request.setPath("red/pick");
        request.addParam("redId", red.redId);
        request.send(new ZXHttpCallback<RedPickData>() {
            @Override
            public void onResponse(ZXHttpResponse<RedPickData> response) {
                if (!response.isSuccess()) {
                    ToastUtil.showToast(context, response.mError.usermsg);
                } else {
                    // Drops any entry with the same id still in the queue so it is not shown again
                    // after being picked.
                    RedPacketManager.this.remove(red);
                    mPickRedId = -1;
                    EventBusMessage message =
                            new EventBusMessage(EventBusCmdDefine.EVENT_REDPACKET_PICK);
                    message.data = red;
                    EventBusStation.BUS_DEFAULT.post(message);
                }

            }

        });
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Stops right after the first match. Removing from the list while its for-each iterator keeps
     * going would throw ConcurrentModificationException. Only one entry per id is removed.
     */
    private void remove(Red red) {
        for (Red tmp : mRedList) {
            if (tmp.redId == red.redId) {
                mRedList.remove(tmp);
                break;
            }
        }
    }
}
