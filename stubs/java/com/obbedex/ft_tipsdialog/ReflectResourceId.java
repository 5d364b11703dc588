// Stand-in for the maker's tips-dialog library (com.obbedex.ft_tipsdialog): finds resource ids by name in the app's
// package (0 when there is none).
package com.obbedex.ft_tipsdialog;

import android.content.Context;

public final class ReflectResourceId {

    private ReflectResourceId() {
    }

    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
