// Stand-in for Fabric (Fabric/Crashlytics is not served here): with() starts the given kits once on
// the device; none of them sends anything.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    /** Starts the kits; the first call wins, later calls return the running Fabric. */
    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    Context app = context.getApplicationContext();
                    Context ctx = app != null ? app : context;
                    List<Kit> list = new ArrayList<>();
                    if (kits != null) {
                        for (Kit kit : kits) {
                            if (kit != null) {
                                list.add(kit);
                            }
                        }
                    }
                    Fabric fabric = new Fabric(ctx, Collections.unmodifiableList(list));
                    singleton = fabric;
                    // Kits start here, one after another, on the calling thread before with
                    // returns. The real Fabric initialises them on background threads.
                    for (Kit kit : list) {
                        kit.onStart(ctx);
                    }
                }
            }
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Kit> T getKit(Class<T> type) {
        Fabric fabric = singleton;
        if (fabric == null) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        for (Kit kit : fabric.kits) {
            if (type.isInstance(kit)) {
                return (T) kit;
            }
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    public List<Kit> getKits() {
        return kits;
    }
}
