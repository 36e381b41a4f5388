/*
 * Supplies a Moshi JSON adapter for maps from Int keys to Long values.
 */
package app.player2

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

object MapAdapterProvider : () -> JsonAdapter<Map<Int, Long>> {
    /**
     * Each invoke builds a new Moshi instance. Map type arguments must be object types, so the
     * boxed Integer and Long classes are passed. KotlinJsonAdapterFactory is added last, so
     * built-in adapters take precedence.
     */
    override fun invoke(): JsonAdapter<Map<Int, Long>> = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        .adapter(
            Types.newParameterizedType(
                Map::class.java,
                Int::class.javaObjectType,
                Long::class.javaObjectType
            ),
        )
}
