/*
 * Writes OutgoingMessage objects to a stream in two framings and adds each byte written to
 * TrafficStats.bytesSent. writePacket uses a 10-byte header and rethrows any failure. writeEvent
 * uses a 20-byte header and swallows failures. After close, both write methods return without
 * writing.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

final class PacketWriter implements Protocol
{
    /**
     * Null after close; both write methods check it first.
     */
    private DataOutputStream out;

    public PacketWriter(OutputStream stream)
    {
        out = new DataOutputStream(stream);
    }

    public final void close()
    {
        try
        {
            if (out != null)
            {
                out.close();
                out = null;
            }
        }
        catch (Throwable ex)
        {
            // Rethrown unchecked through sneakyThrow, so callers get the original exception
            // without a throws clause.
            throw sneakyThrow(ex);
        }
    }

    // Packet layout: marker 4, header, payload length, type, payload.
    final void writePacket(OutgoingMessage message, short type)
    {
        try
        {
            if (out == null)
                return;
            byte[] payload;
            byte[] packet;
            if ((payload = message.toBytes()) != null)
            {
                // Example: a 6-byte payload makes a 16-byte packet, with the length at offsets 5
                // to 8 and the type at offset 9.
                packet = new byte[10 + payload.length];
                packet[0] = 4;
                packet[1] = PACKET_HEADER[0];
                packet[2] = PACKET_HEADER[1];
                packet[3] = PACKET_HEADER[2];
                packet[4] = PACKET_HEADER[3];
                byte[] lengthBytes = Record.intToBytes(payload.length);
                System.arraycopy(lengthBytes, 0, packet, 5, lengthBytes.length);
                // Only the low 8 bits of type are sent. Example: type 300 is sent as 44.
                packet[9] = (byte)type;
                System.arraycopy(payload, 0, packet, 10, payload.length);
                // The count is added before the write, so bytes are counted even if the write then
                // fails.
                TrafficStats.bytesSent += 10 + payload.length;
            }
            else
            {
                packet = new byte[10];
                packet[0] = 4;
                packet[1] = PACKET_HEADER[0];
                packet[2] = PACKET_HEADER[1];
                packet[3] = PACKET_HEADER[2];
                packet[4] = PACKET_HEADER[3];
                byte[] lengthBytes = Record.intToBytes(0);
                System.arraycopy(lengthBytes, 0, packet, 5, lengthBytes.length);
                packet[9] = (byte)type;
                TrafficStats.bytesSent += 10;
            }

            // The whole packet goes out in one write and is flushed immediately.
            out.write(packet, 0, packet.length);
            out.flush();
        }
        catch (Throwable ex)
        {
            throw sneakyThrow(ex);
        }
    }

    final void writeEvent(OutgoingMessage message, int eventType, long sourceId, long targetId)
    {
        if (out == null)
            return;
        try
        {
            byte[] payload = message.toBytes();
            // The event header is 4 + 4 fixed bytes, then the payload length and event type as
            // unsigned 16-bit values, then both ids truncated to 32 bits: 20 bytes plus the
            // payload.
            out.write(EVENT_HEADER, 0, 4);
            out.write(EVENT_TAG, 0, 4);
            TrafficStats.bytesSent += 8;

            if (payload != null)
            {
                out.writeShort(payload.length & '\uffff');
                out.writeShort(eventType & '\uffff');
                out.writeInt((int)sourceId);
                out.writeInt((int)targetId);
                TrafficStats.bytesSent += 12;
                out.write(payload, 0, payload.length);
                TrafficStats.bytesSent += payload.length;
            }
            else
            {
                out.writeShort(0);
                out.writeShort(eventType & '\uffff');
                out.writeInt((int)sourceId);
                out.writeInt((int)targetId);
                TrafficStats.bytesSent += 12;
            }

            out.flush();
        }
        catch (Exception ex)
        {
            // Unlike writePacket, failures are silently dropped; bytes already counted stay
            // counted.
            return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(ex).
        throw (T)thrown;
    }
}
