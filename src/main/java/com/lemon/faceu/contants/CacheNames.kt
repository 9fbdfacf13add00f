/*
 * Three public cache names and one private one, all set to Constants.VOLATILE_CACHE.
 */
package com.lemon.faceu.contants

object CacheNames {
    private val quaternaryCache = Constants.VOLATILE_CACHE
    val primaryCache = Constants.VOLATILE_CACHE
    val secondaryCache = Constants.VOLATILE_CACHE
    val tertiaryCache = Constants.VOLATILE_CACHE
}
