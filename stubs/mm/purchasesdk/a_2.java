/*
 * Stand-in for the carrier billing SDK's listener, which cannot be had here; written from the
 * game's calls only.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface a_2 {
    /** Initialisation finished with this code. */
    void a(int code);

    /** A query finished with this code and what it found. */
    void a(int code, HashMap info);

    /** An order finished with this code. */
    void b(int code);
}
