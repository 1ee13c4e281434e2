/*
 * Answer of the "notices" request: the lines the banner rotates.
 */
package com.zallalio.fbagame.model;

import java.util.List;

public class Notices extends Result<List<String>> {
}
