// Stand-in for Tencent's banner ads SDK (com.qq.e), which no registry here serves.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
