/*
 * Builds, on each get call, a new object whose kind depends on caseId: 0 yields a SyncContext and
 * any other value yields a LocalStore. The four stored suppliers are read in order first to
 * fourth, once each per call, and their results are cast to the constructor's parameter types.
 */
package app.dispatch;

import guard.Guard;
import providers.Supplier;
import store.ItemRepository;
import store.LocalStore;
import store.SeasonAdapter;
import store.StoreConfig;
import timing.Clock;

import java.util.concurrent.Executor;

public final class Factory implements Supplier {

    /**
     * Only 0 is matched. Any other id, negative ones included, takes the LocalStore branch.
     */
    public final int caseId;

    public final Supplier first;
    public final Supplier second;
    public final Supplier third;
    public final Supplier fourth;

    public Factory(Supplier first, Supplier second, Supplier third, Supplier fourth, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object get() {
        switch (this.caseId) {
            case 0:
                {
                    Executor executor = (Executor) this.first.get();
                    ItemRepository repository = (ItemRepository) this.second.get();
                    ItemProgressListener registry = (ItemProgressListener) this.third.get();
                    Guard listener = (Guard) this.fourth.get();
                    return new SyncContext(executor, repository, registry, listener);
                }
            default:
                {
                    // The first two suppliers must both yield a Clock. A wrong type fails with
                    // ClassCastException before anything is constructed.
                    Clock clock = (Clock) this.first.get();
                    Clock clock1 = (Clock) this.second.get();
                    Object config = this.third.get();
                    Object adapter = this.fourth.get();
                    return new LocalStore(clock, clock1, (StoreConfig) config, (SeasonAdapter) adapter);
                }
        }
    }
}
