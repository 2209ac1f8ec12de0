/*
 * Empty class with no fields or methods; it holds no behavior.
 */
package cn.peldarel.game.view;

public class MsgItemView {


}
