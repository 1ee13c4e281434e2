/*
 * Shared values: the ad type, and the root that every request URL starts with.
 */
package com.zallalio.fbagame.common;

public class Constants {
    public static final String AD_TYPE = "reward";
    // 服务器地址: 本机上的后台替身 (stubs/)
    public static final String BASE_URL = "http://localhost:8090/";
}
