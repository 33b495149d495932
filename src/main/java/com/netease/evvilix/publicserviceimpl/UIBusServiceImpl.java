/*
 * Routes URIs to registered UIRouter handlers after first checking a JSON config that maps scheme
 * and host pairs to plugins, whose state can divert the navigation into install or update prompts.
 * The constructor starts a background load of that config, so uiConfig stays null at first and
 * plugin matching is skipped until the load finishes. Routers are kept in descending priority
 * order. Dispatch tries them in that order and, if none opens the URI, falls back to an http URL
 * taken from the config's host map.
 */
package com.netease.evvilix.publicserviceimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.evvilix.util.PluginLoader;
import com.netease.evvilix.util.ToastHelper;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.util.Tools;
import com.ylzt.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class UIBusServiceImpl implements UIBusService {
    /**
     * Highest priority first. Copy-on-write means iteration in dispatch never throws
     * ConcurrentModificationException while register or unregister changes the list.
     */
    List<UIRouter> routers = new CopyOnWriteArrayList<UIRouter>();
    /**
     * Priority each router was registered with; register reads it to find the insertion point for
     * a new router.
     */
    HashMap<UIRouter, Integer> routerPriorities = new HashMap<UIRouter, Integer>();
    Context context;

    /**
     * Volatile so UI-thread calls see the model published by the loader thread; null until a
     * config has been parsed.
     */
    volatile UIConfigModel uiConfig;

    /**
     * The default router gets priority -1000, so routers registered through register(router),
     * which uses priority 0, are tried before it.
     */
    public UIBusServiceImpl(Context context) {
        this.context = context;

        // 检测配置文件，判断是否需要更新uiconfig.data
        loadConfig();

        // 注册默认的UIRouter，处理URI子类
        register(new UIRouterImpl(), -1000);
    }

    private void loadConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (UIBusServiceImpl.this) {
                    try {
                        File internalConfig = new File(context.getFilesDir(), "uiconfig.data");
                        UIConfigModel internalModel = null;
                        // The cached copy is adopted first, so routing can use it before the asset
                        // is read and compared.
                        if (internalConfig.exists()) {
                            // 解析本地缓存的config
                            FileInputStream fileInputStream = new FileInputStream(internalConfig);
                            String json;
                            try {
                                json = Tools.readJsonFile(fileInputStream);
                            } finally {
                                fileInputStream.close();
                            }
                            internalModel = JsonSerializer.getInstance().deserialize(json, UIConfigModel.class);
                            if (internalModel != null) {
                                uiConfig = internalModel;
                            }
                        }

                        InputStream inputStream = context.getAssets().open("uibusconfig.json");
                        String json;
                        byte[] data;
                        try {
                            json = Tools.readJsonFile(inputStream);
                            // The asset's exact bytes are kept so they can be written to the cache
                            // later if the asset turns out newer.
                            data = json.getBytes("utf-8");
                        } finally {
                            inputStream.close();
                        }
                        UIConfigModel assetModel = JsonSerializer.getInstance().deserialize(json, UIConfigModel.class);
                        // The asset replaces the cache when no cached model parsed or its ver is
                        // strictly greater. With a cached ver of 3, an asset ver of 4 rewrites the
                        // file, while 3 keeps the cache.
                        if (assetModel != null &&
                                (internalModel == null || (assetModel.ver > internalModel.ver))) {
                            FileOutputStream fileOutputStream = new FileOutputStream(internalConfig);
                            boolean written = false;
                            try {
                                fileOutputStream.write(data);
                                written = true;
                            } finally {
                                fileOutputStream.close();
                                // A failed write deletes the partial file, so the next start finds
                                // no cache and copies the asset again.
                                if (!written) {
                                    internalConfig.delete();
                                }
                            }
                            uiConfig = assetModel;
                        }

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean openUri(String uriString, Bundle bundle) {
        // Whitespace is trimmed before the empty check, and an empty string counts as handled.
        uriString = uriString.trim();
        if (TextUtils.isEmpty(uriString)) {
            return true;
        }

        Uri uri;
        int index = uriString.indexOf("://");
        if (index < 0
                && (!uriString.startsWith("tel:") && !uriString.startsWith("smsto:") && !uriString.startsWith("file:"))) {
            uriString = "http://" + uriString;
        }
        uri = Uri.parse(uriString);
        return openUri(uri, bundle);
    }

    @Override
    public boolean openUri(Uri uri, Bundle bundle) {
        // A null URI is reported as handled, while a URI without a scheme is reported as
        // unhandled.
        if (uri == null) {
            return true;
        }

        String scheme = uri.getScheme();

        if (scheme == null) {
            return false;
        }

        // 解析scheme, 如果属于规定好的scheme, 可以执行先检测组件
        /**
         * 如果注册了相应的模块，触发检测组件的下载与更新，跳转到模块的Uri，
         * 如果没有注册，分发给所有UIRouter,看是否能处理，能处理则处理，
         * 否则判断是否有http(s) url，有则按该url打开
         */
        String host = uri.getHost();

        String pluginId = null;
        String pluginName = "插件";
        String loadUri = null;

        // 0 表示没有对应的插件
        int pluginState = 0;

        // 内置组件相关配置
        if (uiConfig != null && uiConfig.routers != null) {
            // The first model whose scheme matches wins, provided its hosts map is null (any host)
            // or contains this host. The map's value for the host becomes the fallback loadUri.
            for (UIConfigModel.UIRouterModel model : uiConfig.routers) {
                if (scheme.equals(model.scheme)) {
                    if (model.hosts == null || model.hosts.containsKey(host)) {
                        if (model.hosts != null) {
                            loadUri = model.hosts.get(host);
                        }
                        pluginState = PluginLoader.getPluginState(model.pluginId);
                        pluginId = model.pluginId;
                        pluginName = model.pluginName;
                        break;
                    }
                }
            }

        }

        // With no matching plugin, or state 0, the routers handle the URI directly.
        if (pluginId == null || pluginState == 0) {
            return dispatchToRouters(uri, bundle, loadUri);
        }

        // 是否需要检测插件状态， 默认为true
        boolean isCheckPluginStatus = true;
        if (bundle != null) {
            // Callers can pass isCheckPluginStatus=false to skip the plugin prompts. The plugin is
            // then marked disabled and the routers get the URI.
            isCheckPluginStatus = bundle.getBoolean("isCheckPluginStatus", true);
        }

        if (!isCheckPluginStatus) {
            PluginLoader.setPluginEnabled(pluginId, false);
            return dispatchToRouters(uri, bundle, loadUri);
        }

        return handlePluginState(pluginName, pluginState, pluginId, loadUri, uri, bundle);
    }

    /**
     * 处理各种插件状态
     */
    private boolean handlePluginState(String pluginName, int pluginState, String pluginId, String loadUri, Uri uri, Bundle bundle) {
        boolean done = false; // 是否已处理
        // State 1 disables the plugin and dispatches. States 2 and 3 show a dialog with the plugin
        // path, and only the state 3 dialog receives the URI. State 4 shows a toast. Any other
        // value returns false.
        if (pluginState == 1) {
            PluginLoader.setPluginEnabled(pluginId, false);
            done = dispatchToRouters(uri, bundle, loadUri);

        } else if (pluginState == 2) {
            done = true;
            String pluginUrl = PluginLoader.getPluginPath(pluginId);
            PluginLoader.showPluginDialog(pluginId, context.getString(R.string.install_warning), String.format(
                    context.getString(R.string.install_warning_content), pluginName, pluginUrl), pluginUrl, false, null);

        } else if (pluginState == 3) {
            done = true;
            String pluginUrl = PluginLoader.getPluginPath(pluginId);
            PluginLoader.showPluginDialog(pluginId, context.getString(R.string.update_warning), String.format(
                    context.getString(R.string.update_warning_content), pluginName, pluginUrl), pluginUrl, true, uri);

        } else if (pluginState == 4) {
            done = true;
            ToastHelper.showToast(context, String.format(context.getString(R.string.installing_warning), pluginName));
        }

        return done;
    }

    /**
     * 分发给所有的UIRouter处理
     */
    private boolean dispatchToRouters(Uri uri, Bundle bundle, String loadUri) {
        // Routers are tried in priority order, and the first that both verifies and opens the URI
        // wins. An exception from one router is swallowed so the next one still gets a chance.
        for (UIRouter router : routers) {
            try {
                if (router.verifyUri(uri) && router.openUri(uri, bundle)) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        // loadUri is used only if it starts with "http" in any case, which also covers https. It
        // goes back through openUri(String), so config matching runs again for it.
        if (!TextUtils.isEmpty(loadUri) && loadUri.toLowerCase(Locale.US).startsWith("http")) {
            try {
                return openUri(loadUri, bundle);
            } catch (Exception e) {
            }
        }

        return false;
    }

    @Override
    public void register(UIRouter router) {
        register(router, 0);
    }

    @Override
    public void unregister(UIRouter router) {
        // Matches by reference and removes only the first occurrence.
        for (int i = 0; i < routers.size(); i++) {
            if (router == routers.get(i)) {
                routers.remove(i);
                routerPriorities.remove(router);
                break;
            }
        }
    }

    @Override
    public void register(UIRouter router, int priority) {
        // 不注册图表插件的UIRouter
        if ("com.netease.ntespmchart.plugin.ChartUIRouter".equals(router.getClass().getCanonicalName())) {
            return;
        }

        // The loop skips routers with strictly higher priority and stops at the first with equal,
        // lower or missing priority, so a newcomer goes ahead of existing routers with equal
        // priority. With priorities [10, 0, -1000], registering at 0 inserts at index 1.
        int index = 0;
        for (UIRouter r : routers) {
            Integer p = routerPriorities.get(r);
            if (p == null || p <= priority) {
                break;
            }

            index++;
        }

        routers.add(index, router);
        routerPriorities.put(router, priority);
    }

    @Override
    public boolean verifyUri(Uri uri) {
        // This check mirrors the config match in openUri but ignores plugin state, so a configured
        // scheme and host counts as verifiable even when no router could open it.
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (uiConfig != null && uiConfig.routers != null) {
            for (UIConfigModel.UIRouterModel model : uiConfig.routers) {
                if (scheme != null && scheme.equals(model.scheme)) {
                    if (model.hosts != null && !model.hosts.containsKey(host)) {
                        continue;
                    }

                    return true;
                }
            }
        }

        for (UIRouter router : routers) {
            if (router.verifyUri(uri)) {
                return true;
            }
        }

        return false;
    }
}
