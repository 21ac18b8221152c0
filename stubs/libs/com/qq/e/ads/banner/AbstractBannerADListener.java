// Stand-in for Tencent's banner ads SDK (com.qq.e), which no registry here serves.
// Told whether loadAD() brought an ad.
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(AdError adError);

    public abstract void onADReceiv();
}
