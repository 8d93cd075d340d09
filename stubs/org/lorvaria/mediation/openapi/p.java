// Stand-in for the ad mediation SDK's native view binder (obfuscated name; the maker's SDK, not served): keeps the container.
package org.lorvaria.mediation.openapi;

import android.view.ViewGroup;

public class p {
    public final ViewGroup container;

    p(ViewGroup container) {
        this.container = container;
    }

    public static class a {
        private final ViewGroup container;

        public a(ViewGroup container) {
            this.container = container;
        }

        public a a(int id) { return this; }
        public a b(int id) { return this; }
        public a c(int id) { return this; }
        public a d(int id) { return this; }
        public a e(int id) { return this; }
        public a f(int id) { return this; }
        public a g(int id) { return this; }

        public p a() {
            return new p(container);
        }
    }
}
