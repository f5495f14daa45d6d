/* Stand-in for a listener of Xiaomi's game center SDK, not the real SDK (see MiCommplatform). */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);
}
