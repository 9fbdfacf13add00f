// Stand-in for the JS bridge library's annotations (com.bytedance.article.common.jsbridge): the call's callback.
package com.bytedance.article.common.jsbridge.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The parameter receives the JsCallResult that carries the call's callback id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JsCallBackRes {
}
