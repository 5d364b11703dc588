// Stand-in for the JavaScript side of React Native's bridge (JS calling a native module's @ReactMethod through
// JavaModuleWrapper, and setting a view's @ReactProp through UIManagerModule): the start example and tests play JS.
// call("Module.method", "[json args]") finds the module of the current React context by its JS name and calls the
// method with the arguments converted as the bridge does (a Promise parameter is supplied, and prints and records
// what it resolves); getConstants is reachable the same way. As the bridge does, a module with two @ReactMethods of one
// name is refused. When no module has the name, a view manager of that name is used: one view of it is made in the
// current activity and the prop named by "method" is set.
package com.facebook.react.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JSCallPlayer {

  /** Every value a Promise handed to a played call resolved, oldest first. */
  public static final List<Object> RESOLVED = new CopyOnWriteArrayList<>();

  /** The view made for each view manager, in viewsActivity. */
  private static final Map<ViewManager, View> VIEWS = new HashMap<>();
  private static Activity viewsActivity;

  private JSCallPlayer() {
  }

  /** Calls target ("Module.method") with the JSON array args (null or "" for none); returns what the method returned. */
  public static Object call(ReactInstanceManager manager, String target, String args) throws Exception {
    ReactContext context = manager.getCurrentReactContext();
    if (context == null) {
      throw new IllegalStateException("the React context is not created yet");
    }
    int dot = target.indexOf('.');
    String moduleName = target.substring(0, dot);
    String methodName = target.substring(dot + 1);
    JSONArray values = args == null || args.trim().isEmpty() ? new JSONArray() : JSON.parseArray(args);
    for (NativeModule module : context.getNativeModules()) {
      if (module.getName().equals(moduleName)) {
        Method method = findMethod(module.getClass(), methodName, values.size());
        return method.invoke(module, convert(method, values, 0, target));
      }
    }
    for (ViewManager viewManager : manager.getOrCreateViewManagers(null)) {
      if (viewManager.getName().equals(moduleName)) {
        return setProp(context, viewManager, methodName, values);
      }
    }
    throw new IllegalArgumentException("no native module or view manager named " + moduleName);
  }

  private static Method findMethod(Class<?> type, String name, int argCount) throws NoSuchMethodException {
    Method found = null;
    Set<String> names = new HashSet<>();
    for (Method method : type.getMethods()) {
      if (method.isAnnotationPresent(ReactMethod.class) && !names.add(method.getName())) {
        // as the bridge's JavaModuleWrapper: JS sees one function per name, so a module may not overload one
        throw new IllegalArgumentException("Java Module " + type.getSimpleName() + " method name already registered: "
            + method.getName());
      }
      boolean exported = method.isAnnotationPresent(ReactMethod.class) || "getConstants".equals(method.getName());
      if (exported && method.getName().equals(name) && jsArity(method.getParameterTypes()) == argCount) {
        found = method;
      }
    }
    if (found != null) {
      return found;
    }
    throw new NoSuchMethodException(type.getSimpleName() + "." + name + " with " + argCount + " arguments");
  }

  private static int jsArity(Class<?>[] types) {
    int count = 0;
    for (Class<?> type : types) {
      if (type != Promise.class) {
        count++;
      }
    }
    return count;
  }

  private static Object setProp(ReactContext context, ViewManager viewManager, String prop, JSONArray values)
      throws Exception {
    Activity activity = context.getCurrentActivity();
    if (activity != viewsActivity) {
      VIEWS.clear();
      viewsActivity = activity;
    }
    View view = VIEWS.get(viewManager);
    if (view == null) {
      view = viewManager.createViewInstance(new ThemedReactContext((ReactApplicationContext) context, activity));
      ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
      VIEWS.put(viewManager, view);
    }
    for (Method method : viewManager.getClass().getMethods()) {
      ReactProp annotation = method.getAnnotation(ReactProp.class);
      if (annotation != null && annotation.name().equals(prop)) {
        Object[] converted = convert(method, values, 1, prop);
        converted[0] = view;
        return method.invoke(viewManager, converted);
      }
    }
    throw new NoSuchMethodException(viewManager.getName() + " has no prop " + prop);
  }

  private static Object[] convert(Method method, JSONArray values, int first, String target) {
    Class<?>[] types = method.getParameterTypes();
    Object[] converted = new Object[types.length];
    int next = 0;
    for (int i = first; i < types.length; i++) {
      converted[i] = types[i] == Promise.class ? promise(target) : toJava(types[i], values.get(next++));
    }
    return converted;
  }

  private static Object toJava(Class<?> type, Object value) {
    if (type == ReadableMap.class) {
      return value == null ? null : toMap((JSONObject) value);
    } else if (type == ReadableArray.class) {
      return value == null ? null : toArray((JSONArray) value);
    } else if (type == String.class) {
      return value == null || value instanceof String ? value : JSON.toJSONString(value);
    } else if (type == boolean.class || type == Boolean.class) {
      return value;
    } else if (type == int.class || type == Integer.class) {
      return ((Number) value).intValue();
    } else if (type == double.class || type == Double.class) {
      return ((Number) value).doubleValue();
    } else if (type == float.class || type == Float.class) {
      return ((Number) value).floatValue();
    }
    throw new IllegalArgumentException("the bridge does not pass " + type.getName());
  }

  private static WritableMap toMap(JSONObject json) {
    WritableMap map = Arguments.createMap();
    for (Map.Entry<String, Object> entry : json.entrySet()) {
      Object value = entry.getValue();
      if (value == null) {
        map.putNull(entry.getKey());
      } else if (value instanceof Boolean) {
        map.putBoolean(entry.getKey(), (Boolean) value);
      } else if (value instanceof Number) {
        map.putDouble(entry.getKey(), ((Number) value).doubleValue());
      } else if (value instanceof JSONObject) {
        map.putMap(entry.getKey(), toMap((JSONObject) value));
      } else if (value instanceof JSONArray) {
        map.putArray(entry.getKey(), toArray((JSONArray) value));
      } else {
        map.putString(entry.getKey(), value.toString());
      }
    }
    return map;
  }

  private static WritableArray toArray(JSONArray json) {
    WritableArray array = Arguments.createArray();
    for (Object value : json) {
      if (value == null) {
        array.pushNull();
      } else if (value instanceof Boolean) {
        array.pushBoolean((Boolean) value);
      } else if (value instanceof Number) {
        array.pushDouble(((Number) value).doubleValue());
      } else if (value instanceof JSONObject) {
        array.pushMap(toMap((JSONObject) value));
      } else if (value instanceof JSONArray) {
        array.pushArray(toArray((JSONArray) value));
      } else {
        array.pushString(value.toString());
      }
    }
    return array;
  }

  private static Promise promise(String target) {
    return value -> {
      RESOLVED.add(value);
      System.out.println("[rn-promise] " + target + " resolve " + value);
    };
  }
}
