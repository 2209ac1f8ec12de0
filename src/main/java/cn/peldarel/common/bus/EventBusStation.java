/*
 * Holds five separate EventBus instances, one per concern. Each bus keeps its own subscriber
 * registry, so an event posted on one bus reaches only the subscribers registered on that same
 * bus.
 */
package cn.peldarel.common.bus;

import org.greenrobot.eventbus.EventBus;

public class EventBusStation {
    public static final EventBus BUS_PROFILE = new EventBus();          // individual data
    public static final EventBus BUS_ACCOUNT = new EventBus();          // account logout/login
    public static final EventBus BUS_DEFAULT = new EventBus();          // default
    public static final EventBus BUS_BALANCE = new EventBus();          // 充值余额变化
    public static final EventBus BUS_IM = new EventBus();               // IM数据
}
