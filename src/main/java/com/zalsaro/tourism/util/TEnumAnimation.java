package com.zalsaro.tourism.util;

/**
 * Transition used when TProjectUtil swaps the fragment in a container.
 */
public enum TEnumAnimation {
    NEITHER_LEFT_NOR_RIGHT
}
