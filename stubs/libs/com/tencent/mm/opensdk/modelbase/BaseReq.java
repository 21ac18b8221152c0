// Stand-in for WeChat's OpenSDK (com.tencent.mm.opensdk). The registry serves it, but its classes fail
// the JVM's verifier here.
// A request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
