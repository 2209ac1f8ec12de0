/*
 * Common contract for message displays: set mode, keyboard layout, clear, and queue messages.
 */
package cn.peldarel.game.view;

import cn.peldarel.common.data.MsgData;

import java.util.List;

public interface IBulletInterface {

	void setMode(int mode);

	void setKeyboardMode(int height);

	void clear();

	void addItems(List<MsgData> msgData);

}
