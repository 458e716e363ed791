package com.zalsaro.air.util;

/**
 * Transition used when ProjectUtil swaps the fragment in a container.
 */
public enum EnumAnimation {
    NEITHER_LEFT_NOR_RIGHT,
    DOWN_TO_TOP
}
