/*
 * Exposes LoadingView to React Native as "LoadingDrawableView". A new view starts with the
 * renderer the factory returns for id 1. The loadingRenderer prop then swaps in the renderer for
 * another id, built with the view's own context.
 */
package sdk.proxy.component.react.widget

import app.dinus.com.loadingdrawable.LoadingView
import app.dinus.com.loadingdrawable.render.LoadingRenderer
import app.dinus.com.loadingdrawable.render.LoadingRendererFactory

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp

class LoadingDrawableViewManager: SimpleViewManager<LoadingView>() {
    override fun getName(): String {
        return "LoadingDrawableView";
    }

    override fun createViewInstance(themedReactContext: ThemedReactContext): LoadingView {
        var loadingView = LoadingView(themedReactContext)
        loadingView.setLoadingRenderer(LoadingRendererFactory.createLoadingRenderer(themedReactContext, 1))
        return loadingView
    }

    @ReactProp(name = "loadingRenderer")
    fun setLoadingRenderer(loadingView: LoadingView, loadingRendererId: Int) {
        // A fresh renderer is built on every call, and what each id maps to is decided by
        // LoadingRendererFactory.
        val loadingRenderer: LoadingRenderer = LoadingRendererFactory.createLoadingRenderer(loadingView.context, loadingRendererId)
        loadingView.setLoadingRenderer(loadingRenderer)
    }
}
