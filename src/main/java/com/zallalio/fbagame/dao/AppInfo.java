/*
 * A game from the "games" answer, as Gson fills it; launchGame opens its URL.
 */
package com.zallalio.fbagame.dao;

public class AppInfo {
    private String name;
    private String award;
    private String url;

    public String getName() {
        return name;
    }

    public String getAward() {
        return award;
    }

    public String getUrl() {
        return url;
    }
}
