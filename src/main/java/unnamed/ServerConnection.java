/*
 * Holds the single client socket and frames outgoing packets. connect starts a ConnectRunnable
 * thread unless already connected or connecting; send only enqueues on SendQueue, while
 * writePacket, reached through writePacketOf, writes opcode, two-byte length and body, then
 * flushes. Once encrypted is set, each byte written is XORed with cipherKey at keyPosWrite, and
 * decrypt does the same with keyPosRead, each position cycling over the key. close clears the key,
 * resets both positions and shuts the socket and streams; static accessors give other classes in
 * the package the socket, output, queue, writing, closing and decryption.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class ServerConnection
{
    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static ServerConnection instance = new ServerConnection();

    public static ServerConnection getInstance()
    {
        return instance;
    }

    /**
     * Set from outside through setOutput; writePacket needs it non-null.
     */
    private DataOutputStream output;

    public DataInputStream input;

    public PacketHandler handler;

    private SocketConnection socket;

    /**
     * connect does nothing while either this or connecting is true.
     */
    public boolean connected;

    public boolean connecting;

    private final SendQueue sendQueue = new SendQueue(this);

    private Thread connectThread;

    public Thread readThread;

    /**
     * Grows by 5 plus the body length for each packet written.
     */
    private int bytesSent;

    public int state;

    boolean encrypted;

    /**
     * encrypt and decrypt index it directly, so it must be non-null whenever encrypted is true;
     * close sets it back to null.
     */
    public byte[] cipherKey = null;

    /**
     * decrypt advances keyPosRead and encrypt advances keyPosWrite. Being bytes, they need
     * cipherKey to hold at most 127 entries.
     */
    private byte keyPosRead;

    private byte keyPosWrite;

    long lastActivity;

    public static boolean debug;

    public static int instanceCount = 0;

    public final boolean isConnected()
    {
        return this.connected;
    }

    public final void setHandler(PacketHandler handler)
    {
        this.handler = handler;
    }

    public final void connect(String address)
    {
        if (!this.connected && !this.connecting)
        {
            // Each connection attempt starts unencrypted and with no socket.
            this.encrypted = false;
            this.socket = null;
            (this.connectThread = new Thread(new ConnectRunnable(this, address))).start();
        }
    }

    public final void send(Packet packet)
    {
        this.sendQueue.enqueue(packet);
    }

    /**
     * synchronized so two threads cannot interleave frames or move keyPosWrite out of step with
     * the bytes written.
     */
    private synchronized void writePacket(Packet pkt)
    {
        byte[] payload = pkt.payload();

        try
        {
            int length;

            if (this.encrypted)
            {
                // The opcode uses the frame's first key byte, then the two length bytes, then the
                // body.
                byte encoded = this.encrypt(pkt.opcode);
                this.output.writeByte(encoded);
            }
            else
            {
                this.output.writeByte(pkt.opcode);
            }

            if (payload != null)
            {
                length = payload.length;

                if (this.encrypted)
                {
                    // High byte first, matching writeShort; e.g. length 300 goes out as 0x01 then
                    // 0x2C before masking.
                    byte encoded = this.encrypt((byte) (length >> 8));
                    this.output.writeByte(encoded);
                    encoded = this.encrypt((byte) (length));
                    this.output.writeByte(encoded);
                }
                else
                {
                    this.output.writeShort(length);
                }

                int i = 0;

                if (this.encrypted)
                {
                    // The body is masked in place, so the array from payload() holds masked bytes
                    // afterwards.
                    for (i = 0; i < payload.length; ++i)
                    {
                        payload[i] = this.encrypt(payload[i]);
                    }
                }

                this.output.write(payload);
                this.bytesSent += 5 + payload.length;
            }
            else
            {
                // A null payload is sent as length 0 with no body, masked like the rest.
                if (this.encrypted)
                {
                    this.output.writeByte(this.encrypt((byte) 0));
                    this.output.writeByte(this.encrypt((byte) 0));
                }
                else
                {
                    this.output.writeShort(0);
                }
                this.bytesSent += 5;
            }

            this.output.flush();
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    private byte encrypt(byte value)
    {
        // XOR with the key byte at keyPosWrite; e.g. with a 4-byte key, position 3 uses key[3] and
        // then wraps to 0.
        byte result = (byte) (this.cipherKey[this.keyPosWrite++] & 255 ^ value & 255);

        if (this.keyPosWrite >= this.cipherKey.length)
        {
            this.keyPosWrite %= this.cipherKey.length;
        }

        return result;
    }

    public final void disconnect()
    {
        close();
    }

    private void close()
    {
        // Key and positions are reset first, so the next key starts at index 0.
        this.cipherKey = null;
        this.keyPosRead = (byte) 0;
        this.keyPosWrite = (byte) 0;

        try
        {
            this.connected = false;
            this.connecting = false;

            // One try covers every close, so an exception in one skips those after it.
            if (this.socket != null)
            {
                this.socket.close();
                this.socket = null;
            }

            if (this.output != null)
            {
                this.output.close();
                this.output = null;
            }

            if (this.input != null)
            {
                this.input.close();
                this.input = null;
            }

            this.readThread = null;
            System.gc();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Static accessors for other classes in the package; the connection is passed in explicitly.
     */
    static SocketConnection getSocket(ServerConnection connection)
    {
        return connection.socket;
    }

    static void setSocket(ServerConnection connection, SocketConnection socket)
    {
        connection.socket = socket;
    }

    static void setOutput(ServerConnection connection, DataOutputStream dataOutputStream)
    {
        connection.output = dataOutputStream;
    }

    static SendQueue getSendQueue(ServerConnection connection)
    {
        return connection.sendQueue;
    }

    static void writePacketOf(ServerConnection connection, Packet packet)
    {
        connection.writePacket(packet);
    }

    static void closeOf(ServerConnection connection)
    {
        connection.close();
    }

    static byte decrypt(ServerConnection connection, byte b)
    {
        // Same XOR as encrypt but on keyPosRead, so incoming and outgoing bytes keep independent
        // key positions.
        byte result = (byte) (connection.cipherKey[connection.keyPosRead++] & 255 ^ b & 255);

        if (connection.keyPosRead >= connection.cipherKey.length)
        {
            connection.keyPosRead %= connection.cipherKey.length;
        }

        return result;
    }
}
