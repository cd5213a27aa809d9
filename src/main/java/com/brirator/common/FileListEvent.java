package com.brirator.common;

import java.util.List;

import privavo.com.android.vidlike.entity.FileInfoEntity;

/**
 * EventBus message posted with the files a WhatsApp status save added.
 */
public class FileListEvent {
    private List<FileInfoEntity> files;

    public FileListEvent(List<FileInfoEntity> files) {
        this.files = files;
    }
}
