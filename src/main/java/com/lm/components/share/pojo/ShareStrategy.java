/*
 * Names the three ways a platform can be shared to.
 */
package com.lm.components.share.pojo;

/**
 * How a platform is shared to: its SDK, the system share sheet aimed at its app, or a text token
 * the user pastes into its app.
 */
public enum ShareStrategy {
    SDK, SYSTEM, TOKEN
}
