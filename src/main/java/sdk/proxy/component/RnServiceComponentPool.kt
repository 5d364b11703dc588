/*
 * A lazily created singleton that caches the pool's ReactBundleProtocol components. Both getters
 * return what the last scan() found, so they stay empty or null until scan runs.
 */
package sdk.proxy.component

import com.dratetor.router.pool.ComponentPool
import com.dratetor.router.protocol.function.react.ReactBundleProtocol

/**
 * 提供 React Native 包与 bundle 的组件：scan() 从组件池中取出所有 ReactBundleProtocol 组件（按组件池顺序），
 * 其中模块名以 channel 开头的是渠道的 bundle 组件
 */
class RnServiceComponentPool private constructor() {
  companion object {
    val instance: RnServiceComponentPool by lazy { RnServiceComponentPool() }
  }

  private val reactBundleComponents = mutableListOf<ReactBundleProtocol>()
  private var channelReactBundleComponent: ReactBundleProtocol? = null

  fun scan() {
    reactBundleComponents.clear()
    reactBundleComponents.addAll(ComponentPool.getInstance().allComponents.filterIsInstance<ReactBundleProtocol>())
    // Only the first match is kept, and a null module name never matches.
    channelReactBundleComponent = reactBundleComponents.firstOrNull { it.moduleName()?.startsWith("channel") == true }
  }

  /**
   * This is the live list, which a later scan clears and refills.
   */
  fun getReactBundleComponents(): List<ReactBundleProtocol> = reactBundleComponents

  fun getChannelReactBundleComponent(): ReactBundleProtocol? = channelReactBundleComponent
}
