/*
 * Extends Triplet with a final fourth value; the other three are passed to Triplet's constructor.
 */
package org.galmera.hawkeye.api;

import org.galmera.hawkeye.api.info.Triplet;

public class Quadruple<F, S, T, X> extends Triplet<F, S, T> {
    public final X fourth;

    public Quadruple(F first, S second, T third, X fourth) {
        super(first, second, third);
        this.fourth = fourth;
    }
}
