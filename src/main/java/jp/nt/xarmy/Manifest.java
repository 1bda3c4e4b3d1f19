/*
 * Holds the custom C2D_MESSAGE permission name as a reusable string constant.
 */
package jp.nt.xarmy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.xarmy.dsny.permission.C2D_MESSAGE";
    }
}
