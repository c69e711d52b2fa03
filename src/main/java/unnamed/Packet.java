package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// One message: an opcode and its payload, written through getOutput() or read through getInput().
public final class Packet {
	public byte opcode;
	private ByteArrayOutputStream buffer;
	private DataOutputStream output;
	private DataInputStream input;

	public Packet(byte opcode) {
		this.opcode = opcode;
	}

	// a received frame
	Packet(byte opcode, byte[] data) {
		this.opcode = opcode;
		// A received packet is read-only; getOutput would start a new, empty buffer.
		this.input = new DataInputStream(new ByteArrayInputStream(data));
	}

	public DataOutputStream getOutput() {
		// The buffer is created on the first write, so a packet that is never written has a null
		// payload.
		if (this.output == null) {
			this.buffer = new ByteArrayOutputStream();
			this.output = new DataOutputStream(this.buffer);
		}
		return this.output;
	}

	public DataInputStream getInput() {
		return this.input;
	}

	// a copy of the bytes written so far, or null when nothing was written
	public byte[] payload() {
		// Each call returns a new copy, so later writes do not change a payload already taken.
		return this.buffer == null ? null : this.buffer.toByteArray();
	}

	// Closes the stream; the written bytes stay for the send queue.
	public void finish() {
		// close flushes the data stream into the buffer. An IOException is ignored because the
		// bytes stay in memory.
		try {
			if (this.output != null) {
				this.output.close();
			}
		} catch (IOException e) {
		}
	}
}
