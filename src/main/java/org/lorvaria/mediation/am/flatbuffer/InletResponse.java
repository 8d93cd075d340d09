/*
 * Reads and builds a FlatBuffers table whose only field, resultData, is a string in slot 0.
 * getRootAsInletResponse resolves the root offset at the buffer's position into a table start and
 * binds it to an instance, and the accessors then read the string through the vtable. The same
 * class also reads a table nested inside Response, where Response.data() binds it through __assign
 * to a position in the parent buffer. To build one, create the string first, then call
 * startInletResponse, addResultData and endInletResponse, or createInletResponse; call
 * finishInletResponseBuffer only when this table is the root. Every method except __init first
 * calls PatchProxy, and a supported result replaces the body.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class InletResponse extends Table {

    /**
     * All PatchProxy.proxy calls in this class share this static reference, which is null until it
     * is assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InletResponse getRootAsInletResponse(ByteBuffer _bb) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_bb}, null, changeQuickRedirect, true, 7500, new Class[]{ByteBuffer.class}, InletResponse.class);
        if (proxy.isSupported) {
            return (InletResponse) proxy.result;
        }
        // Creates a new wrapper each time; the overload that takes an instance lets callers reuse
        // one.
        return getRootAsInletResponse(_bb, new InletResponse());
    }

    public static InletResponse getRootAsInletResponse(ByteBuffer _bb, InletResponse obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_bb, obj}, null, changeQuickRedirect, true, 7501, new Class[]{ByteBuffer.class, InletResponse.class}, InletResponse.class);
        if (proxy.isSupported) {
            return (InletResponse) proxy.result;
        }
        // Sets little-endian order on the buffer passed in, so the change is visible to the caller
        // afterwards.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // Adds the stored root offset to the current position; for example, position 8 holding 16
        // puts the table at 24.
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public void __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
    }

    /**
     * Rebinds this wrapper to a new table position, so one instance can be reused across buffers
     * or nested tables.
     */
    public InletResponse __assign(int _i, ByteBuffer _bb) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_i, _bb}, this, changeQuickRedirect, false, 7502, new Class[]{Integer.TYPE, ByteBuffer.class}, InletResponse.class);
        if (proxy.isSupported) {
            return (InletResponse) proxy.result;
        }
        __init(_i, _bb);
        return this;
    }

    public String resultData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7503, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Vtable offset 4 is slot 0; a result of 0 means the field is absent, and the method
        // returns null instead of a string.
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer resultDataAsByteBuffer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7504, new Class[0],
                ByteBuffer.class);
        if (proxy.isSupported) {
            return (ByteBuffer) proxy.result;
        }
        // Gives the string's undecoded bytes as a buffer view, which avoids building a String.
        return __vector_as_bytebuffer(4, 1);
    }

    public static int createInletResponse(FlatBufferBuilder builder, int resultDataOffset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder, new Integer(resultDataOffset)}, null, changeQuickRedirect, true, 7505, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The resultData offset must have been created before this point, because the builder does
        // not allow a string to be made inside an open object.
        builder.startObject(1);
        addResultData(builder, resultDataOffset);
        return endInletResponse(builder);
    }

    public static void startInletResponse(FlatBufferBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 7506, new Class[]{FlatBufferBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        builder.startObject(1);
    }

    public static void addResultData(FlatBufferBuilder builder, int resultDataOffset) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(resultDataOffset)}, null, changeQuickRedirect, true, 7507, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Passing 0 leaves the slot unwritten, since it equals the default, and resultData() then
        // returns null.
        builder.addOffset(0, resultDataOffset, 0);
    }

    public static int endInletResponse(FlatBufferBuilder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 7508, new Class[]{FlatBufferBuilder.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int o = builder.endObject();
        // The returned offset can become the root through finishInletResponseBuffer, or can be
        // stored with Response.addData.
        return o;
    }

    public static void finishInletResponseBuffer(FlatBufferBuilder builder, int offset) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(offset)}, null, changeQuickRedirect, true, 7509, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Prepends the root offset that getRootAsInletResponse reads back; the table must already
        // be ended.
        builder.finish(offset);
    }
}
