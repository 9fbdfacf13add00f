package com.lemon.faceu.filter;

/**
 * The filter applied to a shot.
 */
public class FilterConfig {
}
