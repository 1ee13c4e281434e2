/*
 * Answer of the "dailyStatus" request; Gson fills the fields, so any key missing from the JSON
 * leaves an int at 0 and first at null.
 */
package com.zallalio.fbagame.model;

public class DailyRewardsStatus extends Result<DailyRewardsStatus.Data> {
    public static class Data {
        private int progress;
        private String first;
        private int boxIndex;
        private int redPacketIndex;

        public int getProgress() {
            return progress;
        }

        public String getFirst() {
            return first;
        }

        public int getBoxIndex() {
            return boxIndex;
        }

        public int getRedPacketIndex() {
            return redPacketIndex;
        }
    }
}
