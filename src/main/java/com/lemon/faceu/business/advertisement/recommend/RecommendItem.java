/*
 * Immutable holder of one package name; RecommendManager.parseItems builds it only with a
 * non-empty name.
 */
package com.lemon.faceu.business.advertisement.recommend;

/**
 * One recommended app of the shooting-page recommend config.
 */
public class RecommendItem {
    private final String packageName;

    public RecommendItem(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
