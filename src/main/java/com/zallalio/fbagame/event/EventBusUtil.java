/*
 * Thin static wrappers over EventBus's default bus, so posters such as RewardDialog and the
 * subscribers share one bus without holding a reference to it. post delivers to every registered
 * subscriber of the event's type.
 */
package com.zallalio.fbagame.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static boolean isRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
