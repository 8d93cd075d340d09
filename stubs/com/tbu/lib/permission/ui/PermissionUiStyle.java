// Stand-in for the maker's permission library's UI style (com.tbu.lib.permission.ui, not served): holds the main colour of the permission screens.
package com.tbu.lib.permission.ui;

public class PermissionUiStyle {
    private final int mainColor;

    private PermissionUiStyle(Builder builder) {
        this.mainColor = builder.mainColor;
    }

    public static class Builder {
        private int mainColor;

        public Builder setMainColor(int color) {
            this.mainColor = color;
            return this;
        }

        public PermissionUiStyle build() {
            return new PermissionUiStyle(this);
        }
    }
}
