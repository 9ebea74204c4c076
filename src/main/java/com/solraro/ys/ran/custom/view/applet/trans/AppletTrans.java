package com.solraro.ys.ran.custom.view.applet.trans;

import com.solraro.ys.ran.custom.view.applet.model.BarModel;

/**
 * What the mini program page asks of the screen hosting it. Hosts that show no progress keep
 * the empty progress.
 */
public abstract class AppletTrans {
    /**
     * Sets the title bar.
     */
    public abstract void setBar(BarModel barModel);

    /**
     * Page loading progress, 0 to 100.
     */
    public void progress(int progress) {
    }
}
