// Stand-in for the UMeng share and login SDK (com.umeng.socialize), which no registry here serves.
// Called when a platform is picked on the board that ShareAction.open() shows.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
