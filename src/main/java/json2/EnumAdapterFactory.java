/*
 * Builds enum JSON adapters for Moshi by sending each create request to one of two EnumJsonAdapter
 * companions. The stored enum class and default constant go along with the requested type,
 * annotations and Moshi instance, and the result is returned unchanged.
 */
package json2;

import java.lang.reflect.Type;
import java.util.Set;

import net.soldenia.core.repository.adapter.EnumJsonAdapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public final class EnumAdapterFactory implements JsonAdapter.Factory {
    /**
     * A value of 0 picks the core repository adapter, and any other value picks the stats
     * repository adapter.
     */
    public final int kind;
    public final Class enumClass;
    public final Enum defaultValue;

    public EnumAdapterFactory(Class enumClass, Enum defaultValue, int kind) {
        this.kind = kind;
        this.enumClass = enumClass;
        this.defaultValue = defaultValue;
    }

    @Override
    public final JsonAdapter create(Type type, Set set, Moshi moshi) {
        // kind selects the core or the stats enum adapter
        switch (this.kind) {
            case 0:
                return EnumJsonAdapter.Companion.create(this.enumClass, this.defaultValue, type, set, moshi);
            default:
                return net.soldenia.stats.repository.adapter.EnumJsonAdapter.Companion.create(this.enumClass, this.defaultValue, type, set, moshi);
        }
    }
}
