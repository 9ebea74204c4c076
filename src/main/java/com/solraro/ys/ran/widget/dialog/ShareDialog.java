package com.solraro.ys.ran.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * Share sheet: the action sheet of TaskDialog under a "分享到" title.
 */
public class ShareDialog extends TaskDialog {

    public ShareDialog(Context context) {
        super(context);
        // ivTitle is protected in TaskDialog for this; super() has already inflated it.
        ivTitle.setText("分享到");
        ivTitle.setVisibility(View.VISIBLE);
    }
}
