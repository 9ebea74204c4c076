package com.solraro.ys.ran.custom.image;

import java.util.List;

/**
 * Common part of the picking options: where the picked media are reported.
 */
public abstract class BaseChooseOptions {
    /**
     * Set through setResult on the subclass; picked media are reported here.
     */
    public Result result;

    public interface Result {
        /**
         * @param paths the picked media, or null when none gave a usable path
         */
        void resultPaths(List<MedialModel> paths);

        void cancel();
    }
}
