// Stand-in for the LoadingDrawable view library's app.dinus.com.loadingdrawable.render.LoadingRenderer: only the
// renderer's kind (the id it was made from); it draws nothing.
package app.dinus.com.loadingdrawable.render;

public class LoadingRenderer {

    final int mId;

    LoadingRenderer(int id) {
        mId = id;
    }
}
