/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package dortevia.lyric.com.myapplication;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lyric.grays_anatomy.permission.C2D_MESSAGE";
    }
}
