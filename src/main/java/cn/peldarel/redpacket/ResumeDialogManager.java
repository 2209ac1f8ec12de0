/*
 * Queues dialogues carried by a Resume and shows them one at a time. Duplicates are detected by
 * dialogue type, not by id. Type 1 opens an invite dialog whose button leads to the invite web
 * page, and type 2 opens a bind-phone dialog. Entries are never removed from mDupTable, so each
 * type is queued at most once per instance until it is evicted.
 */
package cn.peldarel.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.util.LruCache;
import android.view.View;

import cn.peldarel.common.data.Dialogue;
import cn.peldarel.common.data.DialogueList;
import cn.peldarel.common.data.Resume;
import cn.peldarel.common.data.SysInitData;
import cn.peldarel.common.data.WebViewData;
import cn.peldarel.common.modules.SysModule;
import cn.peldarel.common.modules.WebviewModule;
import cn.peldarel.redpacket.dialog.BindPhoneDialog;
import cn.peldarel.redpacket.dialog.InviteFriendDialog;

import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class ResumeDialogManager {

    /**
     * Capacity of mDupTable. The least recently used type is evicted beyond 1000 entries.
     */
    private final int MAX_RED_NUM = 1000;

    // Dialogue types already queued, used to skip duplicates
    private LruCache<Integer, Object> mDupTable = new LruCache<Integer, Object>(MAX_RED_NUM);
    private Object obj = new Object();
    private LinkedList<Dialogue> mList = new LinkedList<Dialogue>();

    private static ResumeDialogManager mInstance;
    private Dialog mDialog;

    public static ResumeDialogManager getInst() {
        if (null == mInstance) {
            mInstance = new ResumeDialogManager();
        }

        return mInstance;
    }

    public ResumeDialogManager() {
        super();
        mDialog = null;
    }

    /**
     * Walks the list backwards and keeps only the first occurrence of each type seen. For types
     * [1, 2, 1], index 2 queues type 1, index 1 queues type 2 and index 0 is skipped, giving a
     * queue of 1, 2. A null resume or a dialogueNum of 0 adds nothing.
     */
    public void addResumeDialog(Resume resume) {
        if (resume != null && resume.dialogueList != null &&
                resume.dialogueList.dialogueNum != 0) {
            DialogueList dialogueList = resume.dialogueList;
            int size = dialogueList.dialogueNum;
            for (int i = size - 1; i >= 0; i--) {
                Dialogue dialogue = dialogueList.dialogue.get(i);
                if (mDupTable.get(dialogue.type) == null) {
                    mDupTable.put(dialogue.type, obj);
                    mList.add(dialogue);
                }
            }
        }
    }

    /**
     * Returns true whenever a non-null dialogue is popped, even if its type is neither 1 nor 2 and
     * no dialog appears. Returns false when the queue is empty or the head is null.
     */
    public boolean showDialog(final Context context) {
        if (mList.size() > 0) {
            Dialogue dialogue = mList.pop();
            if (dialogue == null) {
                return false;
            }
            if (dialogue.type == 1) {
                final InviteFriendDialog dialog = new InviteFriendDialog(context);
                mDialog = dialog;
                dialog.show();
                dialog.setData(dialogue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed and the event logged first. The web view opens
                        // only when init data exists, using appConfig.inviteH5Url.
                        dialog.dismiss();
                        MobclickAgent.onEvent(context, "redpacket_invite_friend_dialog");
                        SysInitData sysInit = SysModule.get().getSysInitData();
                        if (sysInit != null) {
                            WebViewData webViewData = new WebViewData();
                            webViewData.url = sysInit.appConfig.inviteH5Url;
                            WebviewModule.get().startWebview(context, webViewData);
                        }

                    }
                });
            } else if (dialogue.type == 2) {
                final BindPhoneDialog dialog = new BindPhoneDialog(context);
                mDialog = dialog;
                dialog.show();
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Reflects only the most recently shown dialog.
     */
    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }
}
