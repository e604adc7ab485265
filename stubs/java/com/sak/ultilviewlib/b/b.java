package com.sak.ultilviewlib.b;

import com.sak.ultilviewlib.UltimateRefreshView;

/** Stand-in for the pull-to-refresh library (not served by any registry): header refresh listener. */
public interface b {
    void a(UltimateRefreshView view);
}
