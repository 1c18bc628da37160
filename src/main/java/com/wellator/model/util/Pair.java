/*
 * Holds two values of any types in mutable public fields.
 */
package com.wellator.model.util;

public class Pair<F, S> {
    public F first;
    public S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
