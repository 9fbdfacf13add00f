package com.lemon.faceu.filter.facedecorate;

/**
 * The face decoration (beauty/makeup) applied to a shot.
 */
public class DecorateConfig {
}
