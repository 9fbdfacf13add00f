// Stand-in for the vendor's service locator (ServiceSeek): java.util.ServiceLoader over META-INF/services.
package my.maya.android.sdk.service_seek;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceSeek {
    private static final Map<Class<?>, Object> CACHE = new ConcurrentHashMap<>();

    private ServiceSeek() {
    }

    /**
     * The first implementation registered in META-INF/services/&lt;interface name&gt;, created once
     * and then returned on every call; null when none is registered.
     */
    public static <T> T get(Class<T> service) {
        Object cached = CACHE.get(service);
        if (cached == null) {
            synchronized (CACHE) {
                cached = CACHE.get(service);
                if (cached == null) {
                    ClassLoader loader = service.getClassLoader() != null
                            ? service.getClassLoader() : ServiceSeek.class.getClassLoader();
                    Iterator<T> it = ServiceLoader.load(service, loader).iterator();
                    if (!it.hasNext()) {
                        return null;
                    }
                    cached = it.next();
                    CACHE.put(service, cached);
                }
            }
        }
        return service.cast(cached);
    }
}
