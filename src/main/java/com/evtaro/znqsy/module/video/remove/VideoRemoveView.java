/*
 * Calls a presenter can make: toggle the cut control, play or replay a file, show progress.
 */
package com.evtaro.znqsy.module.video.remove;

import com.brirator.common.ActivityView;

public interface VideoRemoveView extends ActivityView {

    void setCutViewEnable(boolean isEnable);

    void replay(String filePath);

    void play(String filePath);

    void setProccess(int i);
}
