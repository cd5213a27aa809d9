package com.brirator.common;

import android.view.View;

import com.syvovan.commonmodel.R;

/**
 * The classic title bar inside a page's root view. toolbar is null when the page has none.
 */
public class ToolbarViews {

    public final View toolbar;
    public final View leftView;
    public final View rightView;

    public ToolbarViews(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        leftView = root.findViewById(R.id.toolbar_left);
        rightView = root.findViewById(R.id.toolbar_right);
    }
}
