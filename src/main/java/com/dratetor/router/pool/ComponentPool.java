/*
 * Process-wide registry of components, together with the configuration that supplies their
 * parameters. addComponent registers components, skipping nulls and instances already held, and
 * keeps the first channel component both in its own field and in Util. Lookups go by type name
 * (the class, its superclasses and its interfaces, cached per class), by title or node key with
 * exact matches tried before case-insensitive ones, or over all entries in PriorityList order.
 * Registration and config access lock on the pool, while the lookups iterate components.toList()
 * without that lock.
 */
package com.dratetor.router.pool;

import bjm.fastjson.JSON;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;
import com.dratetor.router.utils.PriorityList;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 组件池：注册的组件（按优先级、再按注册顺序）、按 title/节点名和按类型（类、父类、接口全名）查找，
 * 以及启动器交来的组件配置（组件键 -> 参数）。
 */
public class ComponentPool {

    /**
     * Created eagerly when the class loads, so this public field and getInstance() return the same
     * object.
     */
    public static final ComponentPool instance = new ComponentPool();

    public static ComponentPool getInstance() {
        return instance;
    }

    /**
     * Iteration and toList() order come from PriorityList, and every lookup below depends on that
     * order to decide which component comes first.
     */
    private final PriorityList<BaseComponent<?>> components = new PriorityList<>(64);
    /**
     * Starts as an empty object, so loadParams returns an empty Params when setComponentConfig has
     * not been called.
     */
    private JSONObject componentConfig = new JSONObject();
    /**
     * Set at most once, by the first registered ChannelServiceComponent, and never replaced
     * afterwards.
     */
    private ChannelServiceComponent channelComponent;

    private ComponentPool() {
    }

    // region 配置

    /**
     * 组件配置：组件键（title/类名或节点名，如 "voice"、"android_googlepay"）-> 参数 JSON 对象。
     * 须在 ServiceLoader.init() 之前设置。
     */
    public synchronized void setComponentConfig(JSONObject components) {
        // A null argument becomes an empty object, so the lookups in loadParams never have to test
        // for null; a non-null argument is stored by reference.
        componentConfig = components == null ? new JSONObject() : components;
    }

    /**
     * Returns the stored object itself, not a copy.
     */
    public synchronized JSONObject getComponentConfig() {
        return componentConfig;
    }

    /**
     * 按给定键的顺序取第一个配置对象做成 Params（先精确匹配，再忽略大小写）；都没有时为空 Params
     */
    public synchronized Params loadParams(List<String> keys) {
        Params params = new Params();
        JSONObject found = null;
        // First pass, exact matches only, taken in key order; with keys [Voice, voice] and a
        // config holding only voice, the first key misses and the second one hits.
        for (String key : keys) {
            // Null keys are skipped, and optJSONObject yields null both when a key is absent and
            // when its value is not a JSON object.
            found = key == null ? null : componentConfig.optJSONObject(key);
            if (found != null) {
                break;
            }
        }
        if (found == null) {
            // Second pass, which runs only if the exact pass failed; key order still outranks
            // config order, so with keys [VOICE] and config {voice:{a:1}} this pass finds {a:1}.
            outer:
            for (String key : keys) {
                if (key == null) {
                    continue;
                }
                // If two config names differ only in case, which one matches depends on the
                // JSONObject's own key iteration order.
                Iterator<String> names = componentConfig.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    if (name.equalsIgnoreCase(key) && componentConfig.optJSONObject(name) != null) {
                        found = componentConfig.optJSONObject(name);
                        break outer;
                    }
                }
            }
        }
        if (found != null) {
            // Serializes the found object to JSON text and parses it back into the Map that Params
            // takes.
            Map<String, Object> values = JSON.parseObject(found.toString());
            params.setParams(values);
        }
        // Never null, and empty when no key matched an object entry.
        return params;
    }

    // endregion

    // region 注册

    /**
     * 注册组件；同一实例只注册一次。第一个渠道组件成为 channelComponent。
     */
    public void addComponent(BaseComponent<?> component) {
        // A null component is ignored without error.
        if (component == null) {
            return;
        }
        synchronized (this) {
            // The duplicate check uses identity (==), so two distinct instances of the same class
            // are both registered.
            for (BaseComponent<?> existing : components) {
                if (existing == component) {
                    return;
                }
            }
            components.addItem(component);
            // Later channel components are still added to the list but do not replace the first
            // one.
            if (component instanceof ChannelServiceComponent && channelComponent == null) {
                channelComponent = (ChannelServiceComponent) component;
                // Mirrored into the static Util field inside the same lock, so the two references
                // match once the first channel component is registered.
                Util.channelComponent = channelComponent;
            }
        }
    }

    // endregion

    // region 查找

    /**
     * 按 title 或节点名查找组件（先精确匹配，再忽略大小写）
     */
    public BaseComponent<?> getComponentByTitle(String title) throws NotFoundComponentException {
        BaseComponent<?> component = findByTitle(title);
        if (component == null) {
            throw new NotFoundComponentException(title);
        }
        return component;
    }

    private BaseComponent<?> findByTitle(String title) {
        // Null or empty titles find nothing, so getComponentByTitle throws
        // NotFoundComponentException for them.
        if (title == null || title.isEmpty()) {
            return null;
        }
        List<BaseComponent<?>> all = components.toList();
        // An exact match anywhere in the list beats a case-insensitive match earlier in it; with A
        // titled Voice registered before B titled voice, looking up voice returns B.
        for (BaseComponent<?> component : all) {
            if (title.equals(component.getTitle()) || component.getKeys().contains(title)) {
                return component;
            }
        }
        // Case-insensitive fallback that checks each component's title, then its keys, before
        // moving to the next component.
        for (BaseComponent<?> component : all) {
            if (title.equalsIgnoreCase(component.getTitle())) {
                return component;
            }
            for (String key : component.getKeys()) {
                if (title.equalsIgnoreCase(key)) {
                    return component;
                }
            }
        }
        return null;
    }

    /**
     * 按类名或接口名（全名）查找第一个匹配的组件（类本身、任一父类或实现的接口）；
     * 没有类型匹配时按 title/节点名查找；都没有时返回 null
     */
    public Object getComponent(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        // A type-name match always wins over a title match, whatever the list order.
        for (BaseComponent<?> component : components.toList()) {
            if (typeNames(component.getClass()).contains(name)) {
                return component;
            }
        }
        // Title fallback, which returns null where getComponentByTitle would throw.
        return findByTitle(name);
    }

    /**
     * 按类型查找所有匹配的组件
     */
    public List<BaseComponent<?>> getComponents(String name) {
        // Type matches only, with no title fallback, so a null, empty or unknown name gives an
        // empty list.
        List<BaseComponent<?>> result = new ArrayList<>();
        for (BaseComponent<?> component : components.toList()) {
            if (typeNames(component.getClass()).contains(name)) {
                result.add(component);
            }
        }
        return result;
    }

    /**
     * Per-class cache of type names that is filled on first use and never cleared.
     */
    private static final Map<Class<?>, Set<String>> TYPE_NAMES = new ConcurrentHashMap<>();

    /**
     * 类本身、父类和所有接口的全名（canonical 名与二进制名）
     */
    private static Set<String> typeNames(Class<?> type) {
        // The check and the put are not atomic, so two threads may build the same set for one
        // class, and either result may end up stored.
        Set<String> names = TYPE_NAMES.get(type);
        if (names == null) {
            names = new LinkedHashSet<>();
            collect(type, names);
            TYPE_NAMES.put(type, names);
        }
        return names;
    }

    private static void collect(Class<?> type, Set<String> names) {
        // The walk stops at Object, so java.lang.Object is never in the set and never matches a
        // component.
        if (type == null || type == Object.class) {
            return;
        }
        // The canonical name is null for anonymous and local classes, which then fall back to the
        // binary name; a nested class adds both a.Outer.Inner and a.Outer$Inner, so either form
        // matches.
        String canonical = type.getCanonicalName();
        names.add(canonical != null ? canonical : type.getName());
        names.add(type.getName());
        // Interfaces are collected before the superclass, including inherited super-interfaces
        // through recursion, and the set drops names that repeat.
        for (Class<?> itf : type.getInterfaces()) {
            collect(itf, names);
        }
        // Walks up the superclass chain until it reaches Object or null.
        collect(type.getSuperclass(), names);
    }

    /**
     * 所有组件，按优先级（高在前）再按注册顺序
     */
    public List<BaseComponent<?>> getAllComponents() {
        return components.toList();
    }

    /**
     * 所有业务组件（ServiceComponent 及其子类）
     */
    public List<BaseComponent<?>> getServiceComponents() {
        // Filters with instanceof, so subclasses of ServiceComponent are included, in the same
        // order as getAllComponents.
        List<BaseComponent<?>> result = new ArrayList<>();
        for (BaseComponent<?> component : components.toList()) {
            if (component instanceof ServiceComponent) {
                result.add(component);
            }
        }
        return result;
    }

    /**
     * 第一个注册的渠道组件，没有时为 null
     */
    public synchronized ChannelServiceComponent getChannelComponent() {
        // Synchronized so that this read sees the value written under the lock in addComponent.
        return channelComponent;
    }

    // endregion
}
