/*
 * Works out a daily heartbeat code for a named SDK. It records the current time under that SDK's
 * key and under a shared "fire-global" key in HeartBeatStorage. It then reports which of the two
 * keys was being recorded for the first time on the current formatted date. The storage instance
 * comes from storageProvider on each use.
 */
package app.heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import components.ComponentFactory;
import components.LazyProvider;
import inject.Provider;

public class HeartBeatController implements HeartBeatInfo {
    public static final int NONE = 0;

    public Provider<HeartBeatStorage> storageProvider;

    public HeartBeatController(Context context, Set<HeartBeatComponent> userAgentPublishers) {
        storageProvider = new LazyProvider<>(new ComponentFactory(context, 1));
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(
                        /* corePoolSize= */ 0,
                        /* maximumPoolSize= */ 1,
                        /* keepAliveTime= */ 30,
                        TimeUnit.SECONDS,
                        new LinkedBlockingQueue<>(),
                        HeartBeatThreadFactory.INSTANCE);

    }

    @Override
    public int getHeartBeatCode(String sdkName) {
        long millis = System.currentTimeMillis();

        // updateHeartBeat returns true only when the key was absent or was last stored on a
        // different formatted day, so true here means the SDK's first heartbeat today.
        boolean sdkHbStored = storageProvider.get().updateHeartBeat(sdkName, millis);
        HeartBeatStorage storage = storageProvider.get();
        boolean fireGlblHbStored;
        synchronized (storage) {
            fireGlblHbStored = storage.updateHeartBeat("fire-global", millis);
        }
        // Codes are 4 when both keys are new today, 3 when only the global key is, 2 when only the
        // SDK key is, and 1 when neither is. For example, a second SDK calling after another SDK
        // already fired today gets sdk true and global false, which returns 2.
        if (sdkHbStored && fireGlblHbStored) {
            return 4;
        }
        if (fireGlblHbStored) {
            return 3;
        }
        if (sdkHbStored) {
            return 2;
        }
        return 1;
    }
}
