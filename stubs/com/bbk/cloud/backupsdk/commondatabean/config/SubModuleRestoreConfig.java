/*
 * Stand-in for the cloud backup SDK (com.bbk.cloud.backupsdk), which the ROM's cloud app
 * provides: only the members the app calls.
 */
package com.bbk.cloud.backupsdk.commondatabean.config;

public final class SubModuleRestoreConfig {
    private int moduleId;
    private String moduleName;
    private int supportCode;

    private SubModuleRestoreConfig() {
    }

    public static final class Builder {
        private final SubModuleRestoreConfig config = new SubModuleRestoreConfig();

        public Builder setModuleId(int moduleId) {
            config.moduleId = moduleId;
            return this;
        }

        public Builder setModuleName(String moduleName) {
            config.moduleName = moduleName;
            return this;
        }

        public Builder setSupportCode(int supportCode) {
            config.supportCode = supportCode;
            return this;
        }

        public SubModuleRestoreConfig build() {
            return config;
        }
    }
}
