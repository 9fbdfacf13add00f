/*
 * Empty marker interface with no methods, so implementing it adds no behavior.
 */
package com.android.maya_faceu_android.applog;

public interface AppLogMarker {}
