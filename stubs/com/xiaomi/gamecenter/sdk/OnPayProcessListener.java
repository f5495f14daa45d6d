/* Stand-in for a listener of Xiaomi's game center SDK, not the real SDK (see MiCommplatform). */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
