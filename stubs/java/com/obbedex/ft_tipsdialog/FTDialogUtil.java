// Stand-in for the maker's tips-dialog library (com.obbedex.ft_tipsdialog): remembers whether one of its dialogs is
// showing.
package com.obbedex.ft_tipsdialog;

public class FTDialogUtil {
    private static final FTDialogUtil INSTANCE = new FTDialogUtil();

    private volatile boolean show;

    public static FTDialogUtil getInstance() {
        return INSTANCE;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
