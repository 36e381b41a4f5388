// Stands in for the device's RenderScript driver under Robolectric, which has none: objects get ids, and the blur copies its input to its output.
package device

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.renderscript.RenderScript
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(RenderScript::class)
class RenderScriptStandIn {
    private var next = 0L
    /** The size of each type. */
    private val types = mutableMapOf<Long, Pair<Int, Int>>()
    /** The pixels of each allocation. */
    private val allocations = mutableMapOf<Long, Bitmap>()
    /** The input allocation set on each script. */
    private val inputs = mutableMapOf<Long, Long>()

    @Implementation
    protected fun rsnElementCreate(con: Long, type: Long, kind: Int, norm: Boolean, vecSize: Int): Long = ++next

    @Implementation
    protected fun rsnTypeCreate(con: Long, eid: Long, x: Int, y: Int, z: Int, mips: Boolean, faces: Boolean, yuv: Int): Long =
        (++next).also { types[it] = x to y }

    @Implementation
    protected fun rsnAllocationCreateBitmapBackedAllocation(con: Long, type: Long, mip: Int, bmp: Bitmap, usage: Int): Long =
        (++next).also { allocations[it] = bmp }

    @Implementation
    protected fun rsnAllocationCreateTyped(con: Long, type: Long, mip: Int, usage: Int, pointer: Long): Long =
        (++next).also { id -> types.getValue(type).let { (x, y) -> allocations[id] = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888) } }

    @Implementation
    protected fun rsnAllocationCopyToBitmap(con: Long, alloc: Long, bmp: Bitmap) {
        Canvas(bmp).drawBitmap(allocations.getValue(alloc), 0f, 0f, null)
    }

    @Implementation
    protected fun rsnScriptIntrinsicCreate(con: Long, id: Int, eid: Long): Long = ++next

    @Implementation
    protected fun rsnScriptSetVarObj(con: Long, id: Long, slot: Int, value: Long) {
        inputs[id] = value
    }

    @Implementation
    protected fun rsnScriptForEach(con: Long, id: Long, slot: Int, ains: LongArray?, aout: Long, params: ByteArray?, limits: IntArray?) {
        Canvas(allocations.getValue(aout)).drawBitmap(allocations.getValue(inputs.getValue(id)), 0f, 0f, null)
    }

    /** The context has no message thread to stop, so there is nothing to release. */
    @Implementation
    protected fun destroy() {
    }

    companion object {
        /** A context without the driver's message thread. */
        @JvmStatic
        @Implementation
        protected fun create(ctx: Context): RenderScript =
            ReflectionHelpers.callConstructor(RenderScript::class.java, ClassParameter.from(Context::class.java, ctx))
                .also { ReflectionHelpers.setField(it, "mContext", 1L) }
    }
}
