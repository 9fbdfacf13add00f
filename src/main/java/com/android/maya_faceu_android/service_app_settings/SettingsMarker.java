/*
 * Marker interface with no members, so implementers take on no obligations.
 */
package com.android.maya_faceu_android.service_app_settings;

public interface SettingsMarker {}
