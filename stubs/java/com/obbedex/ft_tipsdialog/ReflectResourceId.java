// Stand-in for the maker's tips-dialog library (com.obbedex.ft_tipsdialog): finds resource ids by name in the app's
// package (0 when there is none).
package com.obbedex.ft_tipsdialog;

import android.content.Context;

import com.dratetor.router.pool.ProxyPool;

public final class ReflectResourceId {

    private ReflectResourceId() {
    }

    public static int getColorId(Context context, String name) {
        return ProxyPool.instance.getResourceId(name, "color");
    }
}
