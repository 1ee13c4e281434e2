/*
 * Answer of the "games" request: a list of AppInfo games.
 */
package com.zallalio.fbagame.model;

import com.zallalio.fbagame.dao.AppInfo;

import java.util.List;

public class DataListBean extends Result<List<AppInfo>> {
}
