/*
 * Stand-in for the cloud backup SDK (com.bbk.cloud.backupsdk), which the ROM's cloud app
 * provides: only the members the app calls.
 */
package com.bbk.cloud.backupsdk.commondatabean.data;

/**
 * A file sent with the backup: where it is read on upload and where it is written on download.
 */
public class AttachmentInfo {
    private String attachmentName;
    private String attachmentAbsPath;
    private long attachmentSize;
    private String downloadAttachmentAbsPath;

    public AttachmentInfo() {
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public void setAttachmentAbsPath(String attachmentAbsPath) {
        this.attachmentAbsPath = attachmentAbsPath;
    }

    public String getAttachmentAbsPath() {
        return attachmentAbsPath;
    }

    public void setAttachmentSize(long attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public void setDownloadAttachmentAbsPath(String downloadAttachmentAbsPath) {
        this.downloadAttachmentAbsPath = downloadAttachmentAbsPath;
    }

    public String getDownloadAttachmentAbsPath() {
        return downloadAttachmentAbsPath;
    }
}
