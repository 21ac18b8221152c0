// Stand-in for the UMeng share and login SDK (com.umeng.socialize), which no registry here serves.
// A platform on the share board, handed to ShareBoardlistener with the platform picked.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public final SHARE_MEDIA mPlatform;
    public final String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform, String showWord) {
        mPlatform = platform;
        mShowWord = showWord;
    }
}
