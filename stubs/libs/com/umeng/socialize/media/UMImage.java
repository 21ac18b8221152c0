// Stand-in for the UMeng share and login SDK (com.umeng.socialize), which no registry here serves.
// An image to share: here a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
