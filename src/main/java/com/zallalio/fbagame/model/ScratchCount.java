/*
 * Answer of the "scratchCount" request; a missing count reads as 0.
 */
package com.zallalio.fbagame.model;

public class ScratchCount extends Result<ScratchCount.Data> {
    public static class Data {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
