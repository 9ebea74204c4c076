package com.solraro.ys.ran.widget.manor.model;

/**
 * Sound setting of the manor game: volume step and on/off (stored by AppCacheInfo).
 */
public class ManorSetting {
    /**
     * A new instance has volume step 0 and sound off until set.
     */
    private int soundWeigh;
    private boolean open;

    public int getSoundWeigh() {
        return soundWeigh;
    }

    public void setSoundWeigh(int soundWeigh) {
        this.soundWeigh = soundWeigh;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
