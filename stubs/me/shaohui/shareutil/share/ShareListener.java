/*
 * Stand-in for ShareUtil (me.shaohui:shareutil), which no registry here serves: how a share ended.
 */
package me.shaohui.shareutil.share;

public abstract class ShareListener {
    public abstract void shareSuccess();

    public abstract void shareFailure(Exception e);

    public abstract void shareCancel();
}
