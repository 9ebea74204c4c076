// Stand-in for vlayout's SingleLayoutHelper (com.alibaba.android.vlayout.layout), written from the app's callers.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * A section of one item, with margins on all four sides.
 */
public class SingleLayoutHelper extends LayoutHelper {
}
