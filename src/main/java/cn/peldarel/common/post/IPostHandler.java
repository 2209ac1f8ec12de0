/*
 * Callback through which the face panel reports posted items and state changes.
 */
package cn.peldarel.common.post;

public interface IPostHandler {

    void onPostStateChanged(int state);

    /**
     * @param type PostConfig.POST_TYPE_*
     */
    boolean onPost(int type, String content, Object data);
}
