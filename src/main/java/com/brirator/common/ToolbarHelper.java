package com.brirator.common;

/**
 * Keeps the title bar views of a page for the page's later changes to them.
 */
public class ToolbarHelper {

    private final ToolbarViews views;

    public ToolbarHelper(ToolbarViews views) {
        this.views = views;
    }
}
