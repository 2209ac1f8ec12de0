package cn.peldarel.common.post.widget;

/**
 * Callbacks of the face panel to the edit box that hosts it.
 */
public interface OnPostStateChangeListener {

    void onStateChanged(int state);

    /**
     * @param hasText PostConfig.POST_EDIT_BE_FILL or POST_EDIT_BE_EMPTY
     */
    void onEditChanged(int hasText);

    /**
     * A face to insert at the cursor, or one of the sentinels PostConfig.POST_EMOJI (send) and
     * PostConfig.BACK_EMOJI (delete).
     */
    void onTextInsert(String text);
}
