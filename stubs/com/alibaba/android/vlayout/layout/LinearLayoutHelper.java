// Stand-in for vlayout's LinearLayoutHelper (com.alibaba.android.vlayout.layout), written from the app's callers.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * A section whose items are stacked one under another.
 */
public class LinearLayoutHelper extends LayoutHelper {
}
