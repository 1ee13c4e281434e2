/*
 * Answer of the "taskCount" request: readCount and target, each 0 when absent from the JSON.
 */
package com.zallalio.fbagame.model;

public class TaskCount extends Result<TaskCount.Data> {
    public static class Data {
        private int readCount;
        private int target;

        public int getReadCount() {
            return readCount;
        }

        public int getTarget() {
            return target;
        }
    }
}
