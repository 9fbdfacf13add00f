// Stand-in for the JS bridge library's annotations (com.bytedance.article.common.jsbridge): a bridge method.
package com.bytedance.article.common.jsbridge.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered bridge object that pages call by the name in value. sG is the
 * privilege of the call ("public": any page may call it).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBridgeMethod {
    String value();

    String sG() default "public";
}
