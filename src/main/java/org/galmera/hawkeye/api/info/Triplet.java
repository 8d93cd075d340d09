package org.galmera.hawkeye.api.info;

import android.util.Pair;

import java.util.Objects;

/**
 * Extends Pair so first and second are inherited and it can be passed where a Pair is expected.
 */
public class Triplet<F, S, T> extends Pair<F, S> {

    public final T third;

    public Triplet(F first, S second, T third) {
        super(first, second);
        this.third = third;
    }

    public static <A, B, C> Triplet<A, B, C> create(A a, B b, C c) {
        return new Triplet<>(a, b, c);
    }

    /**
     * Checks the two objects for equality by delegating to their respective equals() methods.
     */
    @Override
    public boolean equals(Object o) {
        // Any Triplet can match, whatever its type parameters; each component is compared with
        // null-safe Objects.equals.
        if (!(o instanceof Triplet)) {
            return false;
        }
        Triplet p = (Triplet) o;
        return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second)
                && Objects.equals(p.third, this.third);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     */
    @Override
    public int hashCode() {
        // XOR of the component hashes, with null counted as 0. Equal triplets always get equal
        // hashes, as equals requires.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode()) ^ (third == null ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + " " + third + "}";
    }
}
