/*
 * Stand-in for XXPermissions (no registry serves it): the result callback of a permission request,
 * under the name its callers use.
 */
package e.e.a;

import java.util.List;

public interface b_2 {
    /** Some permissions are granted; all is true when none is denied. */
    void b(List<String> granted, boolean all);

    /** Some permissions are denied. */
    void a(List<String> denied, boolean never);
}
