// Stand-in for the vendor's service annotation: marks the implementation of a service interface.
package my.maya.android.sdk.service_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Documents which service interface a class implements. The registration itself is the file
 * META-INF/services/&lt;interface name&gt; that ServiceSeek reads.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
    Class<?> value();
}
