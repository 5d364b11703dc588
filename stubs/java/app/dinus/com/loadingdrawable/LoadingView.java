// Stand-in for the LoadingDrawable view library's app.dinus.com.loadingdrawable.LoadingView: a plain View that
// keeps the renderer it was given; it draws nothing.
package app.dinus.com.loadingdrawable;

import android.content.Context;
import android.view.View;

import app.dinus.com.loadingdrawable.render.LoadingRenderer;

public class LoadingView extends View {

    private LoadingRenderer mLoadingRenderer;

    public LoadingView(Context context) {
        super(context);
    }

    public void setLoadingRenderer(LoadingRenderer loadingRenderer) {
        mLoadingRenderer = loadingRenderer;
        invalidate();
    }
}
