/*
 * Reads and builds a FlatBuffers table with one string field, data, in slot 0. Reading starts at
 * getRootAsInletRequest, which turns the buffer's leading root offset into a table position and
 * binds it to an instance. data() and dataAsByteBuffer() then find the field through the table's
 * vtable. Building uses a FlatBufferBuilder in a fixed order: create the string, then call
 * startInletRequest, addData, endInletRequest and finishInletRequestBuffer; createInletRequest
 * does the middle three in one call. Every method except __init first calls PatchProxy and, when
 * the result is supported, returns that result instead of running its body.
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
public final class InletRequest extends Table {

    /**
     * Every PatchProxy.proxy call in the class reads this field; as a static reference it stays
     * null until something assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static InletRequest getRootAsInletRequest(ByteBuffer _bb) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_bb}, null, changeQuickRedirect, true, 7394, new Class[]{ByteBuffer.class}, InletRequest.class);
        if (proxy.isSupported) {
            return (InletRequest) proxy.result;
        }
        // Allocates a new wrapper on each call; to avoid that, pass a reused instance to the
        // two-argument overload.
        return getRootAsInletRequest(_bb, new InletRequest());
    }

    public static InletRequest getRootAsInletRequest(ByteBuffer _bb, InletRequest obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_bb, obj}, null, changeQuickRedirect, true, 7395, new Class[]{ByteBuffer.class, InletRequest.class}, InletRequest.class);
        if (proxy.isSupported) {
            return (InletRequest) proxy.result;
        }
        // FlatBuffers data is little-endian, so the byte order is set on the caller's own buffer
        // and stays changed after this returns.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the current position is the root offset, relative to that position; for
        // example, position 0 holding 12 puts the table at 12.
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public void __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
    }

    public InletRequest __assign(int _i, ByteBuffer _bb) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_i, _bb}, this, changeQuickRedirect, false, 7396, new Class[]{Integer.TYPE, ByteBuffer.class}, InletRequest.class);
        if (proxy.isSupported) {
            return (InletRequest) proxy.result;
        }
        __init(_i, _bb);
        return this;
    }

    public String data() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7397, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Slot 0 maps to vtable offset 4; __offset returns 0 when the field was never written, and
        // that case yields null.
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer dataAsByteBuffer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7398, new Class[0],
                ByteBuffer.class);
        if (proxy.isSupported) {
            return (ByteBuffer) proxy.result;
        }
        // Returns the same string's raw UTF-8 bytes with element size 1 and does not decode them;
        // it yields null when the field is absent.
        return __vector_as_bytebuffer(4, 1);
    }

    public static int createInletRequest(FlatBufferBuilder builder, int dataOffset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder, new Integer(dataOffset)}, null, changeQuickRedirect, true, 7399, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Reserves one vtable slot; the string offset must already exist, because the builder
        // refuses to create a string while an object is open.
        builder.startObject(1);
        addData(builder, dataOffset);
        return endInletRequest(builder);
    }

    public static void startInletRequest(FlatBufferBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 7400, new Class[]{FlatBufferBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        builder.startObject(1);
    }

    public static void addData(FlatBufferBuilder builder, int dataOffset) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(dataOffset)}, null, changeQuickRedirect, true, 7401, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An offset of 0 equals the default and is not written, so a reader then gets null from
        // data().
        builder.addOffset(0, dataOffset, 0);
    }

    public static int endInletRequest(FlatBufferBuilder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 7402, new Class[]{FlatBufferBuilder.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int o = builder.endObject();
        // Give this offset to finishInletRequestBuffer, or store it in a parent table's field.
        return o;
    }

    public static void finishInletRequestBuffer(FlatBufferBuilder builder, int offset) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(offset)}, null, changeQuickRedirect, true, 7403, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the root offset that getRootAsInletRequest reads; call it only after
        // endInletRequest has closed the table.
        builder.finish(offset);
    }
}
