/*
 * Stand-in for the cloud backup SDK (com.bbk.cloud.backupsdk), which the ROM's cloud app
 * provides: only the members the app calls.
 */
package com.bbk.cloud.backupsdk.commondatabean.data;

public final class DataSummaryInfo {
    private int moduleId;
    private boolean hasAttachment;
    private int dataCount;
    private long dataSize;
    private DataCompatInfo dataCompatInfo;

    private DataSummaryInfo() {
    }

    public boolean hasAttachment() {
        return hasAttachment;
    }

    public static final class Builder {
        private final DataSummaryInfo info = new DataSummaryInfo();

        public Builder setModuleId(int moduleId) {
            info.moduleId = moduleId;
            return this;
        }

        public Builder setHasAttachment(boolean hasAttachment) {
            info.hasAttachment = hasAttachment;
            return this;
        }

        public Builder setDataCount(int dataCount) {
            info.dataCount = dataCount;
            return this;
        }

        public Builder setDataSize(long dataSize) {
            info.dataSize = dataSize;
            return this;
        }

        public Builder setDataCompatInfo(DataCompatInfo dataCompatInfo) {
            info.dataCompatInfo = dataCompatInfo;
            return this;
        }

        public DataSummaryInfo build() {
            return info;
        }
    }
}
