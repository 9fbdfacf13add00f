// Stand-in for the vendor's method-tracing annotation (maya_hugo LogMethod); a marker only.
package me.zane.maya_hugo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface LogMethod {
}
