/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package ir.daldara.ayinnameh;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ir.daldara.ayinnameh.permission.C2D_MESSAGE";
    }
}
