// Stand-in for ARouter (com.alibaba.android.arouter), the path router. The served library finds its
// route tables by reading the app's dex files, which a JVM host has not; this one finds them on the
// class path: every ARouter$$Root$$* class in package com.alibaba.android.arouter.routes registers
// its groups, and a group's table is loaded the first time one of its paths (group = first path
// segment) is asked for. An Activity route is started, a Fragment route returns a new instance.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String ROOT_PREFIX = "ARouter$$Root$$";

    private static final ARouter INSTANCE = new ARouter();
    private static Application application;
    private static boolean logging;

    private final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    private final Set<String> loadedGroups = new HashSet<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();

    private ARouter() {
    }

    public static void openLog() {
        logging = true;
    }

    /** Debug mode of the served library; routing here behaves the same either way. */
    public static void openDebug() {
    }

    /** Keeps the application (the context of navigation()); the route tables are read once. */
    public static synchronized void init(Application app) {
        application = app;
        if (INSTANCE.groupsIndex.isEmpty()) {
            INSTANCE.loadRoots();
        }
    }

    public static ARouter getInstance() {
        if (application == null) {
            throw new IllegalStateException("ARouter.init(Application) must be called first");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * Performs a postcard: starts its Activity (for a result when requestCode >= 0 and the context is
     * an Activity) or returns a new Fragment with the extras as arguments. Returns null otherwise.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        RouteMeta meta = find(postcard.getPath());
        if (meta == null) {
            Log.e(TAG, "No route for path [" + postcard.getPath() + "]");
            return null;
        }
        if (logging) {
            Log.i(TAG, "Navigating to " + meta.getPath() + " -> " + meta.getDestination().getName());
        }
        switch (meta.getType()) {
            case ACTIVITY:
                Context from = context != null ? context : application;
                Intent intent = new Intent(from, meta.getDestination());
                intent.putExtras(postcard.getExtras());
                if (postcard.getFlags() != 0) {
                    intent.setFlags(postcard.getFlags());
                }
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                Runnable start = () -> {
                    if (requestCode >= 0 && from instanceof Activity) {
                        ((Activity) from).startActivityForResult(intent, requestCode);
                    } else {
                        from.startActivity(intent);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    start.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(start);
                }
                return null;
            case FRAGMENT:
                try {
                    Fragment fragment = (Fragment) meta.getDestination().newInstance();
                    fragment.setArguments(postcard.getExtras());
                    return fragment;
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "Cannot create fragment " + meta.getDestination().getName(), e);
                    return null;
                }
            default:
                return null;
        }
    }

    private synchronized RouteMeta find(String path) {
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            return null;
        }
        RouteMeta meta = routes.get(path);
        String group = path.substring(1, path.indexOf('/', 1));
        if (meta == null && !loadedGroups.contains(group) && groupsIndex.containsKey(group)) {
            loadedGroups.add(group);
            try {
                groupsIndex.get(group).newInstance().loadInto(routes);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Cannot load route group " + group, e);
            }
            meta = routes.get(path);
        }
        return meta;
    }

    /** Lists the routes package on the class path (folders and jars) and loads every root table. */
    private synchronized void loadRoots() {
        ClassLoader loader = ARouter.class.getClassLoader();
        String folder = ROUTES_PACKAGE.replace('.', '/');
        Set<String> roots = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(folder);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] names = new File(url.toURI()).list();
                    if (names != null) {
                        for (String name : names) {
                            addRoot(roots, name);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String name = entries.nextElement().getName();
                            if (name.startsWith(folder + "/") && name.indexOf('/', folder.length() + 1) < 0) {
                                addRoot(roots, name.substring(folder.length() + 1));
                            }
                        }
                    }
                }
            }
            for (String root : roots) {
                Class<?> rootClass = Class.forName(ROUTES_PACKAGE + "." + root, true, loader);
                ((IRouteRoot) rootClass.newInstance()).loadInto(groupsIndex);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the route tables", e);
        }
        if (logging) {
            Log.i(TAG, "Route roots " + roots + ", groups " + groupsIndex.keySet());
        }
    }

    private static void addRoot(Set<String> roots, String fileName) {
        if (fileName.startsWith(ROOT_PREFIX) && fileName.endsWith(".class")) {
            roots.add(fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
