// Stand-in for the LoadingDrawable view library's app.dinus.com.loadingdrawable.render.LoadingRendererFactory.
package app.dinus.com.loadingdrawable.render;

import android.content.Context;

public final class LoadingRendererFactory {

    private LoadingRendererFactory() {
    }

    public static LoadingRenderer createLoadingRenderer(Context context, int loadingRendererId) {
        return new LoadingRenderer(loadingRendererId);
    }
}
