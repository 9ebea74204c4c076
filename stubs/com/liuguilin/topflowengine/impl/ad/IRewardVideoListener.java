// Stand-in for the TopFlow ad SDK's IRewardVideoListener (com.liuguilin.topflowengine.impl.ad), written from the app's callers.
package com.liuguilin.topflowengine.impl.ad;

import com.liuguilin.topflowengine.entity.ErrorMessage;

/**
 * Events of one reward video: shown, clicked, reward checked, closed, or failed.
 */
public interface IRewardVideoListener {
    void onShow();

    void onClick();

    void onRewardVerify(boolean verified, String extra);

    void onClose();

    void onError(ErrorMessage errorMessage);
}
