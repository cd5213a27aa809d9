package com.brirator.common;

import privavo.com.android.vidlike.entity.FileInfoEntity;

/**
 * EventBus message posted when a file was downloaded or extracted into the app's folders.
 */
public class FileInfoEvent {
    private FileInfoEntity fileInfo;

    public FileInfoEvent(FileInfoEntity fileInfo) {
        this.fileInfo = fileInfo;
    }

    public FileInfoEntity getFileInfo() {
        return fileInfo;
    }
}
