/*
 * Holds an executor, an item repository, a progress listener and a guard in final public fields,
 * assigned once in the constructor without checks.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import guard.Guard;
import store.ItemRepository;

public class SyncContext {
    public final Executor executor;
    public final Guard listener;
    public final ItemProgressListener registry;
    public final ItemRepository repository;

    public SyncContext(Executor executor, ItemRepository repository, ItemProgressListener registry, Guard listener) {
        this.executor = executor;
        this.repository = repository;
        this.registry = registry;
        this.listener = listener;
    }
}
