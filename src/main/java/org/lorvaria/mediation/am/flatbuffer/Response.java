/*
 * Reads and builds a FlatBuffers table with five fields in slots 0 to 4: logId as a string, code
 * and result as ints, msg as a string, and data as a nested InletResponse table. getRootAsResponse
 * binds an instance to the root table. Each accessor then maps its slot to vtable offset 4 + 2 ×
 * slot and returns null or 0 when the field is absent. data() follows a stored offset to the child
 * table and binds it to the same buffer, so that buffer must stay unchanged while the child is
 * read. To build one, create the strings and the InletResponse first, then start, add the fields,
 * end and finish, or call createResponse for the middle steps. Every method except __init first
 * calls PatchProxy.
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
public final class Response extends Table {

    /**
     * PatchProxy.proxy reads this static reference in every method here except __init; it stays
     * null until assigned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Response getRootAsResponse(ByteBuffer _bb) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_bb}, null, changeQuickRedirect, true, 7480, new Class[]{ByteBuffer.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        // Allocates a new wrapper; pass an existing one to the overload to reuse it.
        return getRootAsResponse(_bb, new Response());
    }

    public static Response getRootAsResponse(ByteBuffer _bb, Response obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_bb, obj}, null, changeQuickRedirect, true, 7481, new Class[]{ByteBuffer.class, Response.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        // Changes the byte order of the caller's buffer to little-endian, as the FlatBuffers
        // format requires.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset is relative to the current position; position 0 holding 20 puts the
        // table at 20.
        return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    public void __init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
    }

    public Response __assign(int _i, ByteBuffer _bb) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(_i), _bb}, this, changeQuickRedirect, false, 7482, new Class[]{Integer.TYPE, ByteBuffer.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        __init(_i, _bb);
        return this;
    }

    public String logId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7483, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Slot 0 gives 4 + 2 × 0 = 4; when the slot is missing, __offset returns 0 and the method
        // returns null.
        int o = __offset(4);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer logIdAsByteBuffer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7484, new Class[0],
                ByteBuffer.class);
        if (proxy.isSupported) {
            return (ByteBuffer) proxy.result;
        }
        // Returns the logId string's bytes at element size 1 without decoding them.
        return __vector_as_bytebuffer(4, 1);
    }

    public int code() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7485, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Slot 1 gives offset 6; the int is stored inline, so it is read directly at o + bb_pos,
        // and a missing field reads as 0.
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public int result() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7486, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Slot 2 gives offset 8; a result that was never written and one written as 0 both return
        // 0, so callers cannot tell them apart.
        int o = __offset(8);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String msg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7487, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Slot 3 gives offset 10, which is also the offset that msgAsByteBuffer passes.
        int o = __offset(10);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public ByteBuffer msgAsByteBuffer() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7488, new Class[0],
                ByteBuffer.class);
        if (proxy.isSupported) {
            return (ByteBuffer) proxy.result;
        }
        // Uses the same slot as msg() but returns the raw bytes instead of a decoded String.
        return __vector_as_bytebuffer(10, 1);
    }

    public InletResponse data() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7489, new Class[0], InletResponse.class);
        if (proxy.isSupported) {
            return (InletResponse) proxy.result;
        }
        // Wraps the child in a new InletResponse each time; the overload that takes an instance
        // lets a caller reuse a wrapper.
        return data(new InletResponse());
    }

    public InletResponse data(InletResponse obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7490, new Class[]{InletResponse.class}, InletResponse.class);
        if (proxy.isSupported) {
            return (InletResponse) proxy.result;
        }
        // Slot 4 gives 4 + 2 × 4 = 12.
        int o = __offset(12);
        // __indirect adds the relative offset stored at the field to the field's own position,
        // giving the child table's start; the child shares this table's buffer.
        return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null;
    }

    public static int createResponse(FlatBufferBuilder builder, int logIdOffset, int code, int result, int msgOffset, int dataOffset) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder, new Integer(logIdOffset), new Integer(code), new Integer(result), new Integer(msgOffset), new Integer(dataOffset)}, null, changeQuickRedirect, true, 7491, new Class[]{FlatBufferBuilder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Reserves five vtable slots; the logId, msg and data offsets must all come from objects
        // finished before this call.
        builder.startObject(5);
        // Fields are added from slot 4 down to slot 0; every value is four bytes wide and the
        // vtable records each field by its slot index, so this order does not change how readers
        // find them.
        addData(builder, dataOffset);
        addMsg(builder, msgOffset);
        addResult(builder, result);
        addCode(builder, code);
        addLogId(builder, logIdOffset);
        return endResponse(builder);
    }

    public static void startResponse(FlatBufferBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 7492, new Class[]{FlatBufferBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        builder.startObject(5);
    }

    public static void addLogId(FlatBufferBuilder builder, int logIdOffset) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(logIdOffset)}, null, changeQuickRedirect, true, 7493, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A logIdOffset of 0 matches the default, so the field is skipped and logId() returns
        // null.
        builder.addOffset(0, logIdOffset, 0);
    }

    public static void addCode(FlatBufferBuilder builder, int code) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(code)}, null, changeQuickRedirect, true, 7494, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A code of 0 equals the default and is not stored, but the reader still returns 0 for the
        // missing slot.
        builder.addInt(1, code, 0);
    }

    public static void addResult(FlatBufferBuilder builder, int result) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(result)}, null, changeQuickRedirect, true, 7495, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Works like addCode but writes slot 2, which result() reads at vtable offset 8.
        builder.addInt(2, result, 0);
    }

    public static void addMsg(FlatBufferBuilder builder, int msgOffset) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(msgOffset)}, null, changeQuickRedirect, true, 7496, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Slot 3 takes the msg string's offset; 0 leaves the field absent.
        builder.addOffset(3, msgOffset, 0);
    }

    public static void addData(FlatBufferBuilder builder, int dataOffset) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(dataOffset)}, null, changeQuickRedirect, true, 7497, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Expects an offset returned by endInletResponse or createInletResponse; 0 leaves data()
        // returning null.
        builder.addOffset(4, dataOffset, 0);
    }

    public static int endResponse(FlatBufferBuilder builder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder}, null, changeQuickRedirect, true, 7498, new Class[]{FlatBufferBuilder.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int o = builder.endObject();
        // Closes the table and writes its vtable; the returned offset is what finishResponseBuffer
        // takes.
        return o;
    }

    public static void finishResponseBuffer(FlatBufferBuilder builder, int offset) {
        if (PatchProxy.proxy(new Object[]{builder, new Integer(offset)}, null, changeQuickRedirect, true, 7499, new Class[]{FlatBufferBuilder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes the root offset that getRootAsResponse reads; this must be the last step after
        // endResponse.
        builder.finish(offset);
    }
}
