/*
 * Empty event posted to ask subscribers to reload the coin balance.
 */
package com.zallalio.fbagame.event;

public class RefreshCoinEvent {
}
