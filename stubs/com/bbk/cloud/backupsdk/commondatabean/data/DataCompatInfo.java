/*
 * Stand-in for the cloud backup SDK (com.bbk.cloud.backupsdk), which the ROM's cloud app
 * provides: only the members the app calls.
 */
package com.bbk.cloud.backupsdk.commondatabean.data;

public final class DataCompatInfo {
    private int resolveVersion;

    private DataCompatInfo() {
    }

    public static final class Builder {
        private final DataCompatInfo info = new DataCompatInfo();

        public Builder setResolveVersion(int resolveVersion) {
            info.resolveVersion = resolveVersion;
            return this;
        }

        public DataCompatInfo build() {
            return info;
        }
    }
}
