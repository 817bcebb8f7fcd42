package com.app.common;

/**
 * A request that can be called off before it answers.
 */
public interface Cancelable
{
    void cancel();
}
